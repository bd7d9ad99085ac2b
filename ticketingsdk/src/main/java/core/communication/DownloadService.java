package core.communication;

import android.content.Context;

import app.device.security.RequestSecurityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service that runs the SDK's requests on its worker thread (DownloadUtils.RequestService).
 * send posts a JSON body, with the request header added, to the server; download gets a URL.
 * The parser's result reaches the receiver.
 */
public class DownloadService extends DownloadUtils.RequestService {

    public DownloadService() {
        super("DownloadService");
    }

    public void send(Context context, JSONObject body, String url, Class<? extends DownloadUtils.Parser> parser,
                     DownloadUtils.ResponseReceiver receiver) throws JSONException {
        RequestSecurityUtils.addRequestHeader(context, body);
        start(context, 1, url, body.toString(), parser, receiver);
    }

    public void download(Context context, String url, Class<? extends DownloadUtils.Parser> parser,
                         DownloadUtils.ResponseReceiver receiver) throws JSONException {
        start(context, 0, url, null, parser, receiver);
    }

    private void start(Context context, int method, String url, String params,
                       Class<? extends DownloadUtils.Parser> parser, DownloadUtils.ResponseReceiver receiver) {
        new DownloadUtils.RequestBuilder()
                .setMethod(method)
                .setUrl(url)
                .setParams(params)
                .setParser(parser)
                .setReceiver(receiver)
                .start(context, DownloadService.class);
    }
}
