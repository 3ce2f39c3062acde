/*
 * Holds six shader source strings, each produced once during class initialization by passing a
 * stored encoded literal to StringDecryptor.decrypt, and hands them out through plain getters.
 * Nothing is decoded on each call, so every getter returns the same String for the life of the
 * process. The strings come in fragment and vertex pairs named 4D, Vid and Simple. The Vid pair's
 * fields carry an m prefix, which is why their getters read getMFragmentShaderVid and
 * getMVertexShaderVid.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.common;

import androidx.annotation.Keep;

import unnamed.StringDecryptor;

@Keep
public final class ShadersNew {
    private static String FragmentShader4D = StringDecryptor.decrypt("QUdVW11HWlhdEV1ZX1xEE1FfXlREAz5CUkVKWFtXGEJRUAUTR2FVQEBBQVJwXlpCXA8+RllaV1pCVRRHUlpDXVBCCnAUQGNWSUFFSlEPOUJdWFNfSlkUQFZeQVlVSgZwE1FnVE1ETUZRCD1GX1xWV0ZZE0FWUgcQVXNNQVgIO0NfUVAUXlZaXx0ZGE8+ExdFVFYEGFlVQ3RcXVpCGAkUR1JLRUBCXQZwG1FnVE1ETUZRHxdFZVBITEFGVnRcXkdUEQ8+ExdFVFYCGFBdQEdfUFZVVVFaRxcOEUNVWwYcXnBKQ1oQEhQcG1pSQXZfVFtGHVATHBUAFgEdEx0TAxsAER0UCD0TEVJcZ3JGUlBwXllfShQJE0NWSUFFSlEGdx9AZVBITEFGVhsTR2FVQEBBQVJwXlpCXB9QWkRDXVRTXVlRXUMaCj9ZXhxTX2h1Q1RXe1tYXEUdUBUNBRQEHQcaSlFZS1dVQVMITD9NMg==");
    private static String VertexShader4D = StringDecryptor.decrypt("RFtZXltGXhdeUEEEGEF5ZWd+UEFCUUwPOVZHRUdZWkFAVhdFVFYEGFVkXERaRVxfVg8+UkNHQ1xSTUBRE0FWUgcQWWBRS0NGQ1BzV1tGVww5R1RCQV1aVBdFVFYCGEJgVk9HREdVe1tbQVMIO0NRSk1dXVATR1BTChRZdE5BXg46TltdVxdeUFxeEB0USD0TEVJcZ2RbQF5HWFpeGAkURnplYXhRTEZdSxcZEVRgV0ddR15cXw46GBRCZ1JLRUBCXXdbXEVXEQgQWWBRS0NGQ1BzV1tGVww5TD8=");
    /**
     * Paired with mVertexShaderVid; the field's m prefix carries into the getter name.
     */
    private static String mFragmentShaderVid = StringDecryptor.decrypt("ElBITFFaQF5cXxV3dGt7dmRsdHJ8Z11ZUlBWblBITFFGXVZfEQ8QSlFFRl5BVD9ASlFXWkRaXlsQUF1TW0cTV1lfWUAPOUFSQ0xZVlMURVJQAxVGbFFMR0JBVHZfV0ZQCD1GX1xWV0ZZE0RSXEVcXUZxS0NWQ1tRVHtxYBdAZVBITEFGVgw5R1pZXBRZUl5dGRwQQz4UE1BfbnNCWVN3XFtcQxUNGEBRS0NGQ1ACfBxHZ1JLRUBCXRgURWNWSUFFSlF3XFhBVRwLMkk+");
    private static String mVertexShaderVid = StringDecryptor.decrypt("RFtZXltGXhdeUEEEGEF5ZWd+UEFCUUwPOVZHRUdZWkFAVhdFVFYEGFVkXERaRVxfVg8+UkNHQ1xSTUBRE0FWUgcQWWBRS0NGQ1BzV1tGVww5R1RCQV1aVBdFVFYCGEJgVk9HREdVe1tbQVMIO0NfUVAUXlZaXx0ZGE8+ExdUXWpgV0ddR15cXxUNGEF5ZWd+UEFCUUwUGRdSYVpDUUBdXFkIOxUQTmBRS0NGQ1BzV1tGVxcOEVRkXUxARkVWclpfSlAPOUo5");
    private static String SimpleFragmentShader = StringDecryptor.decrypt("QUdVW11HWlhdEV1ZX1xEE1FfXlREAz5CUkVKWFtXGEJRUAUTR2FVQEBBQVJwXlpCXA8+RllaV1pCVRRHUlpDXVBCCnAUQGNWSUFFSlEPOUFcWFEQVVVdXR8aEU46GBRTX2h1Q1RXe1tYXEUTDBVEXUxARkVWA3EYS2BRS0NGQ1AcGEJgVk9HREdVe1tbQVMaCj9ZXhxTX2h1Q1RXe1tYXEUdUBUNBRQEHQcaSlFZS1dVQVMITD9NMg==");
    /**
     * Initialized from the same encoded literal as mVertexShaderVid.
     */
    private static String SimpleVertexShader = StringDecryptor.decrypt("RFtZXltGXhdeUEEEGEF5ZWd+UEFCUUwPOVZHRUdZWkFAVhdFVFYEGFVkXERaRVxfVg8+UkNHQ1xSTUBRE0FWUgcQWWBRS0NGQ1BzV1tGVww5R1RCQV1aVBdFVFYCGEJgVk9HREdVe1tbQVMIO0NfUVAUXlZaXx0ZGE8+ExdUXWpgV0ddR15cXxUNGEF5ZWd+UEFCUUwUGRdSYVpDUUBdXFkIOxUQTmBRS0NGQ1BzV1tGVxcOEVRkXUxARkVWclpfSlAPOUo5");
    /**
     * A shared instance; because the getters read static fields, it returns the same strings as
     * any instance made through the public constructor.
     */
    public static ShadersNew INSTANCE = new ShadersNew();

    public final String getFragmentShader4D() {
        return FragmentShader4D;
    }

    public final String getMFragmentShaderVid() {
        return mFragmentShaderVid;
    }

    public final String getMVertexShaderVid() {
        return mVertexShaderVid;
    }

    public final String getSimpleFragmentShader() {
        return SimpleFragmentShader;
    }

    public final String getSimpleVertexShader() {
        return SimpleVertexShader;
    }

    public final String getVertexShader4D() {
        return VertexShader4D;
    }

    public ShadersNew() {
    }
}
