// Stand-in for the short-video SDK's internal project files and media probing (times in ms).
package com.aliyun.qupai.project;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.aliyun.common.utils.StorageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Project {
    /** First bytes of the clip files that the stand-in recorder, crop and compose write. */
    private static final String CLIP_HEADER = "STANDIN-CLIP duration=";

    /** Writes a new project file under files/project_json and returns its path, or null. */
    public static String create(Context context, JSONObject project) {
        try {
            File dir = new File(StorageUtils.getFilesDirectory(context), "project_json");
            dir.mkdirs();
            File file = File.createTempFile("project", ".json", dir);
            write(file.getPath(), project);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    public static JSONObject newProject(int width, int height) throws org.json.JSONException {
        return new JSONObject().put("outputWidth", width).put("outputHeight", height)
                .put("clips", new JSONArray()).put("effects", new JSONObject());
    }

    /** Appends a clip and returns it; duration is its length on the timeline. */
    public static JSONObject addClip(JSONObject project, String type, String source, long duration) throws org.json.JSONException {
        JSONObject clip = new JSONObject().put("type", type).put("source", source).put("duration", duration);
        project.getJSONArray("clips").put(clip);
        return clip;
    }

    public static void write(String path, JSONObject project) throws IOException {
        writeText(path, project.toString());
    }

    /** The project at path, or null when it is missing or not a project. */
    public static JSONObject read(String path) {
        try {
            JSONObject project = new JSONObject(readText(path));
            return project.has("clips") ? project : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static long duration(JSONObject project) {
        long total = 0;
        JSONArray clips = project.optJSONArray("clips");
        for (int i = 0; clips != null && i < clips.length(); i++) {
            total += clips.optJSONObject(i).optLong("duration");
        }
        return total;
    }

    /** Duration of a project, a stand-in clip or a real video; throws when unreadable. */
    public static long probe(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no such media: " + path);
        }
        JSONObject project = read(path);
        if (project != null) {
            return duration(project);
        }
        byte[] head = new byte[64];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = Math.max(in.read(head), 0);
        }
        String text = new String(head, 0, n, "UTF-8");
        if (text.startsWith(CLIP_HEADER)) {
            return Long.parseLong(text.substring(CLIP_HEADER.length()).trim());
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                throw new IOException("unsupported media: " + path);
            }
            return Long.parseLong(duration);
        } catch (RuntimeException e) {
            throw new IOException("unsupported media: " + path, e);
        } finally {
            retriever.release();
        }
    }

    /** Writes a stand-in clip file of the given length. */
    public static void writeClip(String path, long duration) throws IOException {
        writeText(path, CLIP_HEADER + duration + "\n");
    }

    public static String readText(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    private static void writeText(String path, String text) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
