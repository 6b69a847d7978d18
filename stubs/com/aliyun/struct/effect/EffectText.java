// Stand-in for the short-video SDK's EffectText (used only by the SDK-internal paster renderer).
package com.aliyun.struct.effect;

public class EffectText {
}
