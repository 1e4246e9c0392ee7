/*
 * Looks up English words through online dictionary services and processes the replies.
 * getWordExampleByDict drives an HtmlUnit browser to load SatConstant.HTTP_DICT plus the word,
 * then wraps each em-tagged term in the element with id s in red font tags. replaceWord and match
 * use the same whole-word test. getHttpResponse and getHttpResponseByDict fetch raw text over HTTP
 * up to the first blank line, and Str2Doc parses such text into a dom4j Document with external
 * entities turned off. main and getBychar scan a raw reply for <ps tags and turn their contents
 * into numeric character references. Caught failures are logged to the exam logger, and the method
 * then returns what it has: an empty or partial string, or a null Document.
 */
package com.dravotra.iteach.web.common.util;

import com.gargoylesoftware.htmlunit.NicelyResynchronizingAjaxController;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlDivision;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.dravotra.iteach.common.log.JLogger;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.common.constant.SatConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class URLReader {
	private static JLogger log = LoggerFactory.getLogger("exam");
	 
	 public static void main(String[] args) throws Exception{
         	  // Fetches a fixed lookup for the word good and prints where each <ps tag is found,
         	  // then prints the reply.
         	  URL kingsoft = new URL("http://dict-co.iciba.com/api/dictionary.php?w=good&key=YOUR_ICIBA_API_KEY");
         	  BufferedReader in = new BufferedReader(new InputStreamReader(kingsoft.openStream(), "UTF-8"));  
         	  char[] cbuf = new char[10000];
         	  // One read fills at most 10000 chars and may return fewer than the reply holds;
         	  // unfilled slots stay NUL, which ends the scan.
         	  in.read(cbuf);
  			List<String> words = new ArrayList<String>();
  			for(int i=0; i+2<cbuf.length; i++){
  				
  				// Scanning stops at the first NUL within the buffer.
  				if(cbuf[i+2]=='\0'){
  					break;
  				}
  				if(cbuf[i]=='<' && cbuf[i+1]=='p' && cbuf[i+2]=='s'){
  					System.out.println(i);
  					int j=1;
  					String entities="";
  					while(i+2+j<cbuf.length && cbuf[i+2+j]!='<'){
  						// Each char between "<ps" and the next "<" becomes a decimal character
  						// reference, e.g. 'a' gives "&#97;". The first char after "<ps" (normally
  						// '>') is skipped because j starts at 1.
  						entities += "&#"+ (int)cbuf[i+2+j] + ";";
  						j++;
  					}
  					if(!entities.equals("")){
  						words.add(entities);
  					}
  					// With the loop's own i++, scanning resumes one character past the '<' that
  					// ended the tag body.
  					i+=j+2;
  				}
  		   }
  			String line = String.valueOf(cbuf);
         	  System.out.println("code====="+line.codePointAt(205));
         	  System.out.println(line);
         	  in.close();  
         	 String hah = "ʊ";
         	 System.out.println(hah);
     }

    public static String getWordExampleByDict(String word) {
        String xml = "";
        // A new WebClient is made per call and closed in finally.
        WebClient webClient = new WebClient();
        try {
        	//2.设置浏览器参数
    		webClient.getOptions().setJavaScriptEnabled(true);
    		webClient.getOptions().setCssEnabled(false);
    		webClient.setAjaxController(new NicelyResynchronizingAjaxController());
    		// The timeout is 35 seconds, and script errors are ignored so that a page with failing
    		// scripts still loads.
    		webClient.getOptions().setTimeout(35000);
    		webClient.getOptions().setThrowExceptionOnScriptError(false);
    		webClient.getOptions().setJavaScriptEnabled(true);
    		//3.动态抓取网页 
        	HtmlPage rootPage = (HtmlPage) webClient
					.getPage(SatConstant.HTTP_DICT + word);
        	if(rootPage != null){
        		// The element with id s must be a div. A missing element gives
        		// NullPointerException and another tag gives ClassCastException; both are caught
        		// below, and the result is an empty string.
        		HtmlDivision hd = (HtmlDivision) rootPage.getElementById("s");
    			String str = hd.getTextContent();
    			int begin = 0;
    			if(str != ""){
    				// The brackets give the neighbour checks a character on each side of a match
    				// at either end; they are removed before returning.
    				str = "["+str+"]";
    				Iterable<DomElement> list = hd.getChildElements();
    				Iterator<DomElement> it = list.iterator();
    				while(it.hasNext()){
    					DomElement de = it.next();
    					// For each em child, the first occurrence at or after begin with no ASCII
    					// letter just before or after it is wrapped in red font tags. begin then
    					// moves past the inserted markup, so later terms are searched after it.
    					// For example, with em "go" and text "gold go", the "go" inside "gold" is
    					// skipped and the second one is wrapped.
    					if(de.getNodeName().equalsIgnoreCase("em")){
    						String text = de.asNormalizedText();
    						int index = str.indexOf(text,begin);
    						while(index != -1){
    							if(!match(str.charAt(index-1)) &&
    									!match(str.charAt(text.length()+index))){
    								str = str.substring(0,index) + "<font color='red'>" + text 
            								+"</font>" + str.substring(text.length()+index);
            						begin = index + ("<font color='red'>" + text + "</font>").length();
            						break;
    							}
    							index = str.indexOf(text,index+2);	
    						}
    						
    					}
    				}
    			}
    			xml = str.substring(1,str.length()-1);
        	}

		} catch (Exception e1) {
			System.out.println("获取不到网页的源码,出现异常：" + e1);
			log.error("调用在线翻译出错：word=" + word + e1);
		} finally {
			webClient.close();
		}
        return xml;
    }
    
    public static boolean match(char c){
    	// True only for a single ASCII letter; digits, accented letters and punctuation all count
    	// as word boundaries.
    	Pattern p = Pattern.compile("[a-zA-Z]"); 
        Matcher m = p.matcher(String.valueOf(c)); 
        return m.matches();
    }
    
    public static int replaceWord(String str,String word,int begin){
    	if (str == null || str.trim().equals(""))
			return begin;
		String s = "[" + str + "]";
		int index = s.indexOf(word, begin);
		while (index != -1) {
			if (!match(s.charAt(index - 1)) &&
					!match(s.charAt(word.length() + index))) {
				s = s.substring(0, index) + "<font color='red'>" + word + "</font>"
						+ s.substring(word.length() + index);
				begin = index + ("<font color='red'>" + word + "</font>").length();
				break;
			}
			index = s.indexOf(word, index + 1);
		}
		str = s.substring(1, s.length() - 1);
		return begin;
    }

    public static String getHttpResponseByDict(String word){
        StringBuffer xml = new StringBuffer();
        BufferedReader reader = null; 
        try{
            //1.建立http连接
            URL url = new URL("http://dict.cn/mini.php?q=" + word);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(); 
            // Any status other than 200 returns an empty string after the code is printed.
            int responsecode = urlConnection.getResponseCode(); 
            if(responsecode != HttpURLConnection.HTTP_OK)
            {
                      //4.如果返回不是“200”，说明出错
                    System.out.println("获取不到网页的源码，服务器响应代码为："+responsecode);      
                    return xml.toString();
            }
            // The reply is decoded as GBK and read until end of stream or the first blank line,
            // with each kept line followed by \n.
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),"GBK"));
           //5.开始获取数据
          String line = reader.readLine();   
            while (line != null) { 
          if(line.trim().equals(""))
              break;
              xml.append(line+"\n");    
          line = reader.readLine();    
         } 
        }
        catch (Exception e1) {     
            System.out.println("获取不到网页的源码,出现异常："+e1); 
                log.error("调用在线翻译出错：word="+word+e1);
        } finally {
                try {
                        if (reader != null) {
                                reader.close();
                        }
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }       
        return xml.toString();
    }
    
    public static String getHttpResponse(String word){
    	StringBuffer xml = new StringBuffer();
    	try{
    	  // The same line collection as getHttpResponseByDict, decoded as UTF-8; only IOException
    	  // is caught here.
    	  URL kingsoft = new URL("http://dict-co.iciba.com/api/dictionary.php?w="+word+"&key=YOUR_ICIBA_API_KEY");  
    	  BufferedReader in = new BufferedReader(new InputStreamReader(kingsoft.openStream(), "UTF-8"));
    	  String line = in.readLine();
    	  while ( line != null && !line.trim().equals("")) {  
              xml.append(line+"\n");    
         	  line = in.readLine();
          } 
          in.close();
    	}catch(IOException e){
        	  log.error("调用在线翻译出错：word="+word+e);
          }
          return xml.toString();
    }
    
    
    public static Document Str2Doc(String xml){
        Document document = null;
        try {
                // 不解析外部实体
                SAXReader reader = new SAXReader();
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                document = reader.read(new StringReader(xml));
        } catch (DocumentException e) {
            log.error("字符串转化为document失败："+e);
        } catch (SAXException e) {
            log.error("字符串转化为document失败："+e);
        }
        return document;
    }
    public static String getBychar(String word){
    	StringBuffer xml = new StringBuffer();
    	try{
    	  // Reads up to 10000 chars of the reply and collects each <ps tag body as numeric
    	  // character references, using the same scan as main.
    	  URL kingsoft = new URL("http://dict-co.iciba.com/api/dictionary.php?w="+word+"&key=YOUR_ICIBA_API_KEY");  
    	  BufferedReader in = new BufferedReader(new InputStreamReader(kingsoft.openStream(), "UTF-8"));  
    	  char[] cbuf = new char[10000];
    	  in.read(cbuf);
			List<String> words = new ArrayList<String>();
			for(int i=0; i+2<cbuf.length; i++){
				
				if(cbuf[i+2]=='\0'){
					break;
				}
				if(cbuf[i]=='<' && cbuf[i+1]=='p' && cbuf[i+2]=='s'){
					int j=1;
					String entities="";
					while(i+2+j<cbuf.length && cbuf[i+2+j]!='<'){
						entities += "&#"+ (int)cbuf[i+2+j] + ";";
						j++;
					}
					if(!entities.equals("")){
						words.add(entities);
					}
					i+=j+2;
				}
		   }
			String line = String.valueOf(cbuf);
    	 in.close();
    	}catch(IOException e){
        	  log.error("调用在线翻译出错：word="+word+e);
          }
          return xml.toString();
    }
}
