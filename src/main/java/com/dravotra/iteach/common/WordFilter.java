/*
 * Lazily created singleton that loads a keyword list from a file, one keyword per line, and
 * reports whether a string contains any keyword as a substring. The file path comes from the
 * "keywords" item of the "SSO_out_url" module config. The list is read once, when the first
 * instance is built, and then reused.
 */
package com.dravotra.iteach.common;

import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class WordFilter {
    private static Logger logger = LoggerFactory.getLogger(WordFilter.class);
    /**
     * Static and shared by all callers; stays null until the file has been opened.
     */
    private static List<String> wordList = null;
    private static String dir;
    private static WordFilter instance = null;

    private WordFilter() {
        readKeyWords();
    }

    private void readKeyWords() {

        ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("SSO_out_url");
        try {
            // A missing module or item surfaces as a NullPointerException; it is caught, dir stays
            // null and no list is loaded.
            dir = moduleConfig.getItem("keywords").getValue();
        } catch (NullPointerException ex) {
            System.out.println("");
            logger.error("", ex);
        }
        if (dir != null) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(dir);
                bufferedReader = new BufferedReader(fileReader);
                // Created only after the file opens, so an open failure leaves the list null.
                wordList = new ArrayList<String>();
                String str = "";
                while ((str = bufferedReader.readLine()) != null) {
                    // Each line is stored exactly as read, blank lines included.
                    wordList.add(str);
                }
            } catch (IOException ex) {
                logger.error("", ex);
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException ex) {
                        logger.error("IOException\ufffd\ufffd", ex);
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ex) {
                        logger.error("IOException\ufffd\ufffd", ex);
                    }
                }
            }
        }
    }

    /**
     * The file is read only on the first call, so later edits to it are not picked up.
     */
    public static WordFilter getInstance() {
        if (instance == null) {
            instance = new WordFilter();
        }
        return instance;
    }

    /**
     * Returns true on the first keyword found and also for null input; false only when no keyword
     * matches. Example: keywords {"ab","cd"}, "xcdy" gives true, "xyz" false. Needs the list to
     * have loaded, as it is iterated directly.
     */
    public boolean containKeyWords(String oldStr) {
        boolean result = true;
        if (oldStr != null) {
            Iterator<String> iter = wordList.iterator();
            String keyWord;
            while (iter.hasNext()) {
                keyWord = iter.next();
                if (oldStr.indexOf(keyWord) != -1) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    public static void main(String[] args) {
    }
}
