// Stand-in for the short-video SDK's per-device codec tuning (no effect without native codecs).
package com.duanqu.qupai.adaptive;

public class NativeAdaptiveUtil {
    public static void decoderAdaptiveList(String[] models, int[] levels) {
    }

    public static void encoderAdaptiveList(String[] models, int[] levels) {
    }
}
