/*
 * Static checks for protocol request fields: each one returns normally when the value passes and
 * throws WSSUtilException when it does not, so a caller validates a request by calling the checks
 * it needs in turn and lets the first failure stop it. Integer codes are tested against small
 * fixed sets, and strings against null, blank, length limits, a fixed pattern or a list of allowed
 * constants. The methods share no state, so they can be called in any order and from any thread.
 */
package com.dravotra.iteach.web.common.util;

import com.dravotra.iteach.web.common.exception.WSSUtilException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 协议中常用字段的校验方法
 */
public class VerifyParam
{

	/**
	 * StreamingNo编号  非空 且不能超过60位  否则抛异常 
	 * @param StreamingNo
	 * @throws WSSUtilException
	 */
	public static void checkStreamingNo(String StreamingNo) throws WSSUtilException{
		// Blankness and length are both judged on the trimmed value, so "  abc  " counts as length
		// 3; a trimmed id of 61 characters throws, one of 60 passes. The null test comes first so
		// that trim() is never called on null.
		if(StreamingNo == null || "".equals(StreamingNo.trim()) || StreamingNo.trim().length() >60){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * SrcDeviceType  只能是2，3，24，否则抛异常
	 * 
	 * @param SrcDeviceType
	 * @throws WSSUtilException
	 */
	public static void checkSrcDeviceType(int SrcDeviceType) throws WSSUtilException{
		// Only the codes 2, 3 and 24 pass; for example, 4 differs from all three, so every
		// inequality holds and the method throws.
		if(SrcDeviceType !=2 && SrcDeviceType!=3 && SrcDeviceType!=24){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * SrcDeviceID 为空或不是允许的用户类型，则抛异常
	 * @param SrcDeviceID
	 * @throws WSSUtilException
	 */
	public static void checkSrcDeviceID(String SrcDeviceID) throws WSSUtilException{
		if(SrcDeviceID==null || ( !(SrcDeviceID.equals("")) && !(SrcDeviceID.equals("")) && !(SrcDeviceID.equals("")))){
			throw new WSSUtilException("","");
		}
	}
	
	
	 /**
	 * OA为空或格式不符，则抛异常
	 * @param OA
	 * @throws WSSUtilException
	 */
	public static void checkOA(String OA) throws WSSUtilException{
		// The short-circuit order rejects null before trim() or matches() could throw
		// NullPointerException. matches() tests the whole untrimmed string against the pattern,
		// not a substring of it.
		if( OA == null || "".equals(OA.trim()) ||
					!(OA.matches("")) ){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * OAType 只能是0，1，2 ,否则抛异常
	 * @param OAType
	 * @throws WSSUtilException
	 */
	public static void checkOAType(int OAType) throws WSSUtilException{
		// Any value outside 0, 1 and 2 throws, negative numbers included.
		if(OAType!=0 && OAType!=1 && OAType!=2){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * DA为空或格式不符，则抛异常
	 * @param DA
	 * @throws WSSUtilException
	 */
	public static void checkDA(String DA) throws WSSUtilException{
		if(DA == null || "".equals(DA.trim()) || 
					!DA.matches("") ){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * DAType 只能是0，1，2 ,否则抛异常
	 * @param DAType
	 * @throws WSSUtilException
	 */
	public static void checkDAType(int DAType) throws WSSUtilException{
		if(DAType!=0 && DAType!=1 && DAType!=2){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * FA为空或格式不符，则抛异常
	 * @param FA
	 * @throws WSSUtilException
	 */
	public static void checkFA(String FA) throws WSSUtilException{
		if(FA == null || "".equals(FA.trim()) || !FA.matches("")){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * FAType 只能是0，1，2 ,否则抛异常
	 * @param FAType
	 * @throws WSSUtilException
	 */
	public static void checkFAType(int FAType) throws WSSUtilException{
		if(FAType!=0 && FAType!=1 && FAType!=2){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * IDType 只能是0，1 ,否则抛异常
	 * @param IDType
	 * @throws WSSUtilException
	 */
	public static void checkIDType(int IDType) throws WSSUtilException{
		// Unlike the other type checks, this one accepts only two codes, 0 and 1.
		if(IDType!=0 && IDType!=1 ){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * ID 为空或格式不符，则抛异常
	 * @param ID
	 * @throws WSSUtilException
	 */
	public static void checkID(String ID) throws WSSUtilException{
		if(ID == null || "".equals(ID.trim()) || !ID.matches("")){
			throw new WSSUtilException("","");
		}
	}
	 
	/**
	 * ChanelPlayerID 可以为空，非空时格式不符则抛异常
	 * @param ChanelPlayerID
	 * @throws WSSUtilException
	 */
	public static void checkChanelPlayerID(String ChanelPlayerID) throws WSSUtilException{
		// Null passes without any test, but an empty string is not skipped: it still has to
		// satisfy matches().
		if(ChanelPlayerID != null && ! ChanelPlayerID.matches("")){
			throw new WSSUtilException("","");
		}
	}
	/**
	 * EventID 可以为空，非空时格式不符则抛异常
	 * @param EventID
	 * @throws WSSUtilException
	 */
	public static void checkEventID(String EventID) throws WSSUtilException{
		if(EventID != null && !EventID.matches("") ){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * 用户账号userID  为空或格式不符则抛异常
	 * @param userID
	 * @throws WSSUtilException
	 */
	public static void checkUserID(String userID) throws WSSUtilException{
		if(userID == null || "".equals(userID.trim()) || 
					!userID.matches("") ){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * 用户类型 只能是0  1 2   否则抛异常
	 * @param userIDType
	 * @throws WSSUtilException
	 */
	public static void checkUserIDType(int userIDType) throws WSSUtilException{
		if(userIDType!=0 && userIDType!=1 && userIDType!=2){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * 校验验证码的格式和长度
	 * @param length
	 * @param icode
	 * @throws WSSUtilException
	 */
	public static void checkVimage(int length , String icode) throws WSSUtilException{
		// The length is spliced into the pattern text, so the pattern differs for each length. The
		// separate icode.length()!=length test also rejects any code whose length differs, so for
		// length 4 a 5-character code always throws.
		if(icode==null || "".equals(icode) || !icode.matches(""+length+""+length+"") || icode.length()!=length){
			throw new WSSUtilException("","");
		}
	}
	
	/**
	 * StringUtils.isEmpty is true only for null or "", so a name made only of spaces passes here,
	 * unlike the trimmed checks above. The longest name allowed is 50 characters.
	 */
	public static void checkUserName(String userName) throws WSSUtilException{
		if(StringUtils.isEmpty(userName) || userName.length()>50){
			throw new WSSUtilException("");
		}
	}
	public static void checkAddress(String address) throws WSSUtilException{
		if(StringUtils.isEmpty(address) || address.length()>100){
			throw new WSSUtilException("");
		}
	}
	/**
	 * Once the empty case is rejected, the value must equal one of the listed constants; the
	 * method throws only when every comparison fails.
	 */
	public static void checkCertType(String certType) throws WSSUtilException{
		if(StringUtils.isEmpty(certType)){
			throw new WSSUtilException("");
		}
		if(!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType) &&
			!"".equals(certType)){
			throw new WSSUtilException("");
		}
	}
	public static void checkCertCode(String certCode) throws WSSUtilException{
		if(StringUtils.isEmpty(certCode) || certCode.length()>20){
			throw new WSSUtilException("");
		}
	}
	/**
	 * Email is optional: null or "" returns at once, before the length and content tests.
	 */
	public static void checkEmail(String email) throws WSSUtilException{
		if(email == null ||"".equals(email)){
			return ;
		}
		// Besides the 50-character limit, both marker substrings must be present, because indexOf
		// returns -1 when one is absent.
		if(email.length()>50 || email.indexOf("") == -1 || email.indexOf("")==-1){
			throw new WSSUtilException("");
		}
	}
	public static void checkLid( String lid ) throws WSSUtilException
	{
		// Null or empty passes; any other lid must be exactly 3 characters and satisfy isNum. For
		// example, "12" fails on length before isNum runs.
		if(  lid != null &&  !"".equals(lid) && ( lid.length()!=3 ||  !isNum( lid ) ) ){
			throw new WSSUtilException("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		}
	}

	/**
	 * 判断lid是否为数字
	 * @param data
	 * @throws WSSUtilException
	 */
	 public static void checkNum(String data) throws WSSUtilException{
	    // The pattern is compiled on every call, and Pattern.matcher throws NullPointerException
	    // for null data, which this method does not catch.
	    Pattern p=Pattern.compile("");
	    Matcher md=p.matcher(data);
	    if(!md.matches()){
	      throw new WSSUtilException("");
	    }

	  }
	  /**
	   * Boolean form of checkNum, used by checkLid; it is true only when the whole string matches
	   * the pattern.
	   */
	  public static boolean isNum(String data  ){
		  boolean result = false;
		    Pattern p=Pattern.compile("");
		      Matcher md=p.matcher(data);  
		       if(md.matches()){
		         result = true;
		      }
		      return result;
	  }


	public static void checkData(String data) throws WSSUtilException{
		if(StringUtils.isEmpty(data)){
			throw new WSSUtilException("");
		}
	}
	
	/**
	 * Non-empty and at most 10 characters.
	 */
	public static void checkLoginLevel(String loginLevel) throws WSSUtilException{
		if(StringUtils.isEmpty(loginLevel) || loginLevel.length()>10){
			throw new WSSUtilException("");
		}
	}
	public static void checkLoginType(String loginType) throws WSSUtilException{
		if(StringUtils.isEmpty(loginType) || loginType.length()>2){
			throw new WSSUtilException("");
		}
		// Reached only for values of 1 or 2 characters, which must then equal one of the fixed
		// codes.
		if(!"".equals(loginType) &&
			!"".equals(loginType) &&
			!"".equals(loginType) &&
			!"".equals(loginType) &&
			!"".equals(loginType) &&
			!"".equals(loginType)){
			throw new WSSUtilException("");
		}
	}
	
	
	
	
	
	
}
