// Stand-in for the short-video SDK's preview texture callback.
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onScaledIdBack(int scaledId, int width, int height, float[] matrix);

    int onTextureIdBack(int textureId, int width, int height, float[] matrix);
}
