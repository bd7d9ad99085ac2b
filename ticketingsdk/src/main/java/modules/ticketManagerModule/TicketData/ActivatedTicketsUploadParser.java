package modules.ticketManagerModule.TicketData;

import android.content.Context;
import android.os.Bundle;

import core.communication.DownloadUtils;

import org.json.JSONObject;

/**
 * The server keeps the uploaded activations; a successful answer carries nothing more.
 */
public class ActivatedTicketsUploadParser extends DownloadUtils.Parser {
    @Override
    public int parse(Context context, JSONObject jsonObject, Bundle b) {
        return 0;
    }
}
