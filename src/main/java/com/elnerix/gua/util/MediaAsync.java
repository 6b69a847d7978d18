package com.elnerix.gua.util;

import android.os.AsyncTask;

/**
 * Background media work; subclasses run through executeOnExecutor(THREAD_POOL_EXECUTOR, ...).
 */
public abstract class MediaAsync<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
