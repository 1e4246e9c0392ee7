/*
 * Declares String constants named after return and error codes as interface fields, so each one is
 * implicitly public, static and final. Any class can read them as ConstantUtil.RETURN_..., or use
 * the bare names by implementing the interface. The interface has no methods; it only carries
 * these values.
 */
package com.dravotra.iteach.web.common.constant;

/**
  * Description: 状态码信息
 */
public interface ConstantUtil {

    /**成功*/
    public static final String RETURN_0 = "";
    /**session过期*/
    public static final String RETURN_ERROR_001 = "";

    /**
     * Each field is a compile-time constant String, so javac copies its value into every class
     * that reads it. After changing a value, recompile all classes that use it, or they keep the
     * old text.
     */
    public static final String RETURN_ERROR_101 = "";

    public static final String RETURN_ERROR_102 = "";

    public static final String RETURN_ERROR_103 = "";

    public static final String RETURN_ERROR_104 = "";
    
    public static final String RETURN_ERROR_116 = "";
    
    public static final String RETURN_ERROR_117 = "";

    public static final String RETURN_ERROR_118 = "";

    public static final String RETURN_ERROR_119 = "";

    public static final String RETURN_ERROR_120 = "";

    public static final String RETURN_ERROR_121 = "";
    
    public static final String RETURN_ERROR_122 = "";
    
    public static final String RETURN_ERROR_123 = "";
    
    public static final String RETURN_ERROR_124 = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    
    public static final String RETURN_ERROR_125 = "";
    
    public static final String RETURN_ERROR_126 = "";
    
    public static final String RETURN_ERROR_128 = "";
    
    public static final String RETURN_ERROR_134 = "";

    public static final String RETURN_ERROR_135 = "";

    public static final String RETURN_ERROR_201 = "";

    public static final String RETURN_ERROR_202 = "";

    public static final String RETURN_ERROR_203 = "";

    public static final String RETURN_ERROR_204 = "";

    public static final String RETURN_ERROR_205 = "";
    
    public static final String RETURN_ERROR_206 = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    
    /**
     * The numeric suffixes are not contiguous: 101–104, 116–126, 128, 134–135, 201–206, then 6001,
     * 7006–7008, 7210, 7215, 7230 and 999. A new code needs a field name not already taken,
     * because a repeated name fails to compile.
     */
    public static final String RETURN_ERROR_6001 = "";
    
    public static final String RETURN_ERROR_7006 = "";
    
    public static final String RETURN_ERROR_7007 = "";
    
    public static final String RETURN_ERROR_7008 = "";
    
    public static final String RETURN_ERROR_7210 = "";

    public static final String RETURN_ERROR_7215 = "";

    public static final String RETURN_ERROR_7230 = "";
    
    public static final String RETURN_ERROR_999 = "";

}
