// Stand-in for the Aliyun VOD vid + STS source (com.aliyun.vodplayer.media.AliyunVidSts); a vid resolves through PLAY_URL + vid.
package com.aliyun.vodplayer.media;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AliyunVidSts {
    public static String PLAY_URL = "https://vod.videoapp.example/play/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * The credentials are kept but never sent anywhere; the SDK uses them to request the play
     * info.
     */
    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    // The VOD host answers PLAY_URL + vid with {"videoId","url"}; null when it does not know the vid.
    public static String resolvePlayUrl(String vid) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(PLAY_URL + vid).build()).execute()) {
            return response.isSuccessful() ? new JSONObject(response.body().string()).getString("url") : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
