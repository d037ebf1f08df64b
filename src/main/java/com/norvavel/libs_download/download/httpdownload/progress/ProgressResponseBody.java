/*
 * Response body that passes type and length through to the wrapped body and counts bytes as they
 * are read. After every read it calls the listener with the running total, the wrapped body's
 * length and whether the end was reached. The source is built once on first use and cached, so
 * every reader shares one counter.
 */
package com.norvavel.libs_download.download.httpdownload.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 功能： 使用okhttp拦截器对Response的ResponseBody进行封装，重写contentLength和source()方法，
 * 在读取数据时回调下载进度
 */
public class ProgressResponseBody extends ResponseBody {
    private ResponseBody body;
    private ProgressListener progressListener;
    private  BufferedSource cachedSource;

    ProgressResponseBody(ResponseBody body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // A second wrap would start a new count at zero over the same underlying source, so the
        // wrapper is made only once.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(body.source()));
        }
        return cachedSource;
    }

    private  Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing, so the last callback repeats
                // the final total with done set, e.g. 4096 and then 4096 with true. The length
                // passed on is -1 when the body's length is unknown.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null)
                    progressListener.onProgress(totalRead, body.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
