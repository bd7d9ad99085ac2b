/*
 * Builds the base64 text for a ticket QR code. The ticket's typed fields come either from encoding
 * the given field list locally or from decoding server-supplied base64 data. Timing fields and the
 * key id are appended after them, then a signature over all of these bytes. encodeFields chooses
 * each field's wire type from its numeric id. buildQrCode appends fields 200–204 and 254, signs
 * the accumulated bytes with TicketSigner, appends the signature as field 255 and base64-encodes
 * the whole stream. The key id comes from PrivateKeyReader, so a missing key aborts with
 * NoPrivateKeyException before anything is signed.
 */
package app.ticket;

import app.ConfigSettings;
import app.TicketDatabase;
import app.util.Logger;

import android.content.Context;
import android.util.Base64;

import exceptions.NoPrivateKeyException;
import exceptions.SDKNotInitializedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import modules.ticketManagerModule.TicketData.Field;
import modules.ticketManagerModule.TicketData.PurchasedTicket;

import server.ServerTime;

public class TicketQrEncoder {
    /**
     * Convert transport ticket data to bytearray which will be used for qr code generating
     *
     * @return ticket data
     */
    private static ByteArrayOutputStream encodeFields(List<Field> qrCodeFields) {
        ByteArrayOutputStream ticketDataStream = new ByteArrayOutputStream();

        for (Field field : qrCodeFields){
            byte[] fieldBinary = null;
            // Each id maps to one of four wire types. An id with no case leaves fieldBinary null,
            // so that field is left out of the stream, only an error is logged, and encoding
            // continues with the next field.
            switch (field.getId()) {
                case 0:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 12:
                    fieldBinary = field.toBytes(Field.FieldType.UINT);
                    break;
                case 1:
                case 2:
                case 8:
                case 9:
                case 10:
                case 11:
                    fieldBinary = field.toBytes(Field.FieldType.STRING);
                    break;
                case 65:
                case 66:
                case 76:
                    fieldBinary = field.toBytes(Field.FieldType.DATETIME);
                    break;
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 77:
                case 126:
                    fieldBinary = field.toBytes(Field.FieldType.UINT);
                    break;
                case 127:
                    fieldBinary = field.toBytes(Field.FieldType.BLOB);
                    break;
            }
            try {
                if (fieldBinary != null) {
                    ticketDataStream.write(fieldBinary);
                } else {
                    Logger.error("THERE IS NEW FIELD! QRCODE WILL BE PROBABLY NOT VALID!  FIELD ID: " + field.getId());
                }
            } catch (IOException e) {
                // ByteArrayOutputStream writes to memory; the catch exists only because
                // write(byte[]) declares IOException.
                e.printStackTrace();
            }
        }

        return ticketDataStream;
    }

    /**
     * Encode transport ticket data to fields, convert to bytearray and sign it
     */
    public static String buildQrCode(List<Field> qrCodeFields,
                                   String serverData,
                                   PurchasedTicket ticket,
                                   Context context) throws
            NoPrivateKeyException,
            SDKNotInitializedException,
            IOException {

        ByteArrayOutputStream ticketData = new ByteArrayOutputStream();
        // A null or empty serverData selects local encoding. Otherwise the decoded server bytes
        // are used as they are and qrCodeFields is ignored.
        if (serverData == null  || serverData.length() <= 0) {
            ticketData = encodeFields(qrCodeFields);
        } else {
            ticketData.write(Base64.decode(serverData, Base64.NO_WRAP));
        }

        // Publish channel 0 applies the stored server-time correction. Dividing by 1000 turns
        // milliseconds into whole seconds, so 5000999 ms becomes 5000.
        long currentServerTime = ServerTime.currentTime(0) / 1000;

        long activationTime = ticket.getActivationTimeForQR().getTime()/1000;
        int validityTime = ConfigSettings.getInstanceValidityTime(context);

        Logger.debug("ticket validity time " + validityTime);

        // Reading the key id here makes a missing PrivateKey row fail the whole build with
        // NoPrivateKeyException, before any signing is attempted.
        int keyId = PrivateKeyReader.readKeyId(TicketDatabase.getInstance(context));

        Logger.debug("activation time in UTC " + ticket.getActivationTimeForQR().getTime());

        Field currentServerTimeField = new Field(200, currentServerTime);
        Field validityPeriodField = new Field(201, validityTime);
        Field ticketActivationTimeField = new Field(202, activationTime);
        Field keyIdField = new Field(254, keyId);

        Field metroTicketActivatedTime = null;
        // Fields 203 and 204 are written only when the ticket is of that ride type and has an
        // activation date; otherwise they are left out entirely rather than written as zero.
        if (ticket.isSingleMetroRide() && ticket.getSingleRideActivationDateForQR() != null) {
            long metroTicketActivatedTimeSec = ticket.getSingleRideActivationDateForQR().getTime() / 1000;
            metroTicketActivatedTime = new Field(203, metroTicketActivatedTimeSec);
        }

        Field trainConnectionTicketActivatedTime= null;
        if (ticket.isSingleTrainRide() && ticket.getTrainSingleRideActivationDateForQR() != null) {
            long trainTicketActivatedTimeSec = ticket.getTrainSingleRideActivationDateForQR().getTime() / 1000;
            trainConnectionTicketActivatedTime = new Field(204, trainTicketActivatedTimeSec);
        }


        // The write order 200, 201, 202, optional 203, optional 204, then 254 becomes part of the
        // signed bytes, so changing the order changes what is signed.
        try {
            ticketData.write(currentServerTimeField.toBytes(Field.FieldType.DATETIME));
            ticketData.write(validityPeriodField.toBytes(Field.FieldType.UINT));
            ticketData.write(ticketActivationTimeField.toBytes(Field.FieldType.DATETIME));
            if (metroTicketActivatedTime != null) {
                ticketData.write(metroTicketActivatedTime.toBytes(Field.FieldType.DATETIME));
            }
            if (trainConnectionTicketActivatedTime != null) {
                ticketData.write(trainConnectionTicketActivatedTime.toBytes(Field.FieldType.DATETIME));
            }
            ticketData.write(keyIdField.toBytes(Field.FieldType.UINT));
        } catch (IOException e){
            //just ignore....
        }


        String base64Qr = null;
        try {
            // The signature covers every byte written so far and not field 255, which is appended
            // only after signing.
            String permission = new TicketSigner(context).sign(ticketData.toByteArray());
            Field permissionField = new Field(255, permission);
            ticketData.write(permissionField.toBytes(Field.FieldType.BLOB));
            base64Qr = Base64.encodeToString(ticketData.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e){
            e.printStackTrace();
        }

        Logger.debug("server data" + serverData);
        Logger.debug("signed ticket: " + base64Qr);

        return base64Qr;
    }
}
