/*
 * Holds one ticket row for a table named "ticket" and moves it between public fields and key/value
 * maps through the SQDatabaseTable methods. Unset fields are marked by sentinels. Most ints use
 * Integer.MIN_VALUE, text uses the empty string and the two byte fields use an empty array.
 * getValues turns fields into a map, using SharedHelper to render the byte fields as strings, and
 * setValue assigns one key at a time back into a field. getChksumStr joins a fixed subset of
 * fields into one string, and toString gives a one-line-per-field dump.
 */
package com.telberix.hslticketlib;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Fields are public, so they can be read and written directly as well as through the maps. The
 * initial value of each field is what getValues(true) tests to decide whether it was set, so
 * changing a default changes which keys that call emits.
 */
class Ticket implements SQDatabaseTable {
    /**
     * ID has no key in either map from getValues. Only setID, or setValue with "id" or "ID",
     * changes it.
     */
    public int ID = Integer.MIN_VALUE;
    public int ticketTypeId = Integer.MIN_VALUE;
    public String sessionToken = "";
    public int state = Integer.MIN_VALUE;
    public int orderTime = Integer.MIN_VALUE;
    public String hslId = "";
    public String lang = "";
    public String validityArea = "";
    public int validityMinutes = Integer.MIN_VALUE;
    public String displayName = "";
    public int tariffCents = Integer.MIN_VALUE;
    public String validFrom = "";
    public String validTo = "";
    public String type = "";
    public String subType = "";
    public String dayCode = "";
    public String serverCodes = "";
    public String msg = "";
    public String serial = "";
    public String ticketData = "";
    public String origin = "";
    public byte[] qrCode = new byte[]{};
    public byte[] chkSum = new byte[]{};
    /**
     * version, dayTicketDays and showDialog start at 0 rather than Integer.MIN_VALUE, so
     * getValues(true) includes them even on a fresh Ticket. For example, a new instance yields
     * exactly three entries: version 0, dayTicketDays 0 and showDialog 0.
     */
    public int version = 0;
    public String chkSum2 = "";
    public String cardPan = "";
    public String vatPerMil = "";
    public String paymentMethod = "";
    public String dayTicket = "";
    public int dayTicketDays = 0;
    public String codeTimes = "";
    public String qrCodes = "";
    public String dayCodes = "";
    public String dayColors = "";

    public int showDialog = 0;

    /**
     * Map returned by getValues(true), refilled on every call.
     */
    private final HashMap<String,Object> map = new HashMap<String,Object>();

    public static final int TICKET_ERROR = 1;
    public static final int TICKET_VERSION_ERROR = 2;

    public static final int READY = 20;
    public static final int EXPIRED = 99;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getTableName() {
        return "ticket";
    }

    /**
     * With emptyCheck false, builds a new map of every field, defaults included. With true,
     * refills and returns the instance's map of set fields only. ID is in neither map.
     */
    public HashMap<String,Object> getValues(boolean emptyCheck) {
        // The full branch builds a new HashMap on each call, so the caller may keep or change it
        // freely. Unset ints go in as -2147483648, unset strings go in as "", and the two byte
        // fields go in as strings.
        if (!emptyCheck) {
            HashMap<String,Object> values = new HashMap<String,Object>();

            values.put("ticketTypeId", ticketTypeId);
            values.put("state", state);
            values.put("orderTime", orderTime);
            values.put("validityMinutes", validityMinutes);
            values.put("tariffCents", tariffCents);
            values.put("version", version);
            values.put("showDialog", showDialog);
            values.put("dayTicketDays", dayTicketDays);

            values.put("sessionToken", sessionToken);
            values.put("hslId", hslId);
            values.put("lang", lang);
            values.put("validityArea", validityArea);
            values.put("displayName", displayName);
            values.put("validFrom", validFrom);
            values.put("validTo", validTo);
            values.put("type", type);
            values.put("subType", subType);
            values.put("dayCode", dayCode);
            values.put("serverCodes", serverCodes);
            values.put("msg", msg);
            values.put("serial",serial);
            values.put("ticketData",ticketData);
            values.put("origin", origin);
            values.put("chkSum2", chkSum2);
            values.put("cardPan", cardPan);
            values.put("vatPerMil", vatPerMil);
            values.put("paymentMethod", paymentMethod);
            values.put("dayTicket", dayTicket);
            values.put("codeTimes", codeTimes);
            values.put("qrCodes", qrCodes);
            values.put("dayCodes", dayCodes);
            values.put("dayColors", dayColors);

            // getQrCodeStr returns null when its conversion throws, so the "qrCode" key can map to
            // null here.
            values.put("qrCode", getQrCodeStr());
            values.put("chkSum", SharedHelper.converToHexString(chkSum));

            return values;
        }

        // Only fields that differ from their defaults; cleared and refilled on every call
        map.clear();
        if (map.size() == 0) {
            // An int counts as set when it is anything but the sentinel, negatives included. For
            // example, state -1 is kept, while a state still at Integer.MIN_VALUE is left out.
            if (ticketTypeId > Integer.MIN_VALUE) map.put("ticketTypeId", ticketTypeId);
            if (state > Integer.MIN_VALUE) map.put("state", state);
            if (orderTime > Integer.MIN_VALUE) map.put("orderTime", orderTime);
            if (validityMinutes > Integer.MIN_VALUE) map.put("validityMinutes", validityMinutes);
            if (tariffCents > Integer.MIN_VALUE) map.put("tariffCents", tariffCents);
            if (version > Integer.MIN_VALUE) map.put("version", version);
            if (dayTicketDays > Integer.MIN_VALUE) map.put("dayTicketDays", dayTicketDays);
            // Always added, so the map is never empty after a fill.
            map.put("showDialog", showDialog);

            // A string counts as set only when non-empty, so a field cleared to "" is left out
            // rather than written as empty. A field assigned null directly makes isEmpty throw
            // NullPointerException.
            if (!sessionToken.isEmpty()) map.put("sessionToken",sessionToken);
            if (!hslId.isEmpty()) map.put("hslId",hslId);
            if (!lang.isEmpty()) map.put("lang",lang);
            if (!validityArea.isEmpty()) map.put("validityArea",validityArea);
            if (!displayName.isEmpty()) map.put("displayName",displayName);
            if (!validFrom.isEmpty()) map.put("validFrom",validFrom);
            if (!validTo.isEmpty()) map.put("validTo",validTo);
            if (!type.isEmpty()) map.put("type",type);
            if (!subType.isEmpty()) map.put("subType",subType);
            if (!dayCode.isEmpty()) map.put("dayCode",dayCode);
            if (!serverCodes.isEmpty()) map.put("serverCodes",serverCodes);
            if (!msg.isEmpty()) map.put("msg",msg);
            if (!serial.isEmpty()) map.put("serial",serial);
            if (!ticketData.isEmpty()) map.put("ticketData",ticketData);
            if (!origin.isEmpty()) map.put("origin", origin);
            if (!chkSum2.isEmpty()) map.put("chkSum2", chkSum2);
            if (!cardPan.isEmpty()) map.put("cardPan",cardPan);
            if (!vatPerMil.isEmpty()) map.put("vatPerMil",vatPerMil);
            if (!paymentMethod.isEmpty()) map.put("paymentMethod",paymentMethod);
            if (!dayTicket.isEmpty()) map.put("dayTicket",dayTicket);
            if (!codeTimes.isEmpty()) map.put("codeTimes", codeTimes);
            if (!qrCodes.isEmpty()) map.put("qrCodes", qrCodes);
            if (!dayCodes.isEmpty()) map.put("dayCodes", dayCodes);
            if (!dayColors.isEmpty()) map.put("dayColors", dayColors);

            // Byte fields are tested by length, so empty arrays are skipped. Only these two keys
            // are converted, through SharedHelper, before being stored.
            if (qrCode.length > 0) map.put("qrCode", getQrCodeStr());
            if (chkSum.length > 0) map.put("chkSum", SharedHelper.converToHexString(chkSum));
        }

        // This is the instance's own map, so entries a caller adds or removes last only until the
        // next call refills it.
        return map;
    }

    /**
     * Keys are matched case-sensitively, except that ID accepts both "id" and "ID". A null value
     * or an unknown key falls through every branch and changes nothing. The value must be an
     * Integer for int fields and a String for the rest, otherwise the cast throws
     * ClassCastException; for example, setValue("state", "20") throws.
     */
    public void setValue(String key, Object object) {
        if((key.equals("id") || key.equals("ID")) && object != null) {
            ID = (Integer)object;
        } else if(key.equals("ticketTypeId") && object != null){
            ticketTypeId = (Integer)object;
        } else if(key.equals("state") && object != null) {
            state = (Integer)object;
        } else if(key.equals("orderTime") && object != null) {
            orderTime = (Integer)object;
        } else if(key.equals("validityMinutes") && object != null) {
            validityMinutes = (Integer)object;
        } else if(key.equals("tariffCents") && object != null) {
            tariffCents = (Integer)object;
        } else if(key.equals("version") && object != null) {
            version = (Integer)object;
        } else if(key.equals("showDialog") && object != null) {
            showDialog = (Integer)object;
        } else if(key.equals("dayTicketDays") && object != null) {
            dayTicketDays = (Integer)object;
        } else if(key.equals("sessionToken") && object != null) {
            sessionToken = (String)object;
        } else if(key.equals("hslId") && object != null) {
            hslId = (String)object;
        } else if(key.equals("lang") && object != null) {
            lang = (String)object;
        } else if(key.equals("validityArea") && object != null) {
            validityArea = (String)object;
        } else if(key.equals("displayName") && object != null) {
            displayName = (String)object;
        } else if(key.equals("validFrom") && object != null) {
            validFrom = (String)object;
        } else if(key.equals("validTo") && object != null) {
            validTo = (String) object;
        } else if(key.equals("type") && object != null) {
            type = (String)object;
        } else if(key.equals("subType") && object != null) {
            subType = (String)object;
        } else if(key.equals("dayCode") && object != null) {
            dayCode = (String)object;
        } else if(key.equals("serverCodes") && object != null) {
            serverCodes = (String)object;
        } else if(key.equals("msg") && object != null) {
            msg = (String)object;
        } else if(key.equals("serial") && object != null) {
            serial = (String)object;
        } else if(key.equals("ticketData") && object != null) {
            ticketData = (String)object;
        } else if(key.equals("origin") && object != null) {
            origin = (String)object;
        } else if(key.equals("chkSum2") && object != null) {
            chkSum2 = (String)object;
        } else if(key.equals("cardPan") && object != null) {
            cardPan = (String)object;
        } else if (key.equals("vatPerMil") && object != null) {
            vatPerMil = (String)object;
        } else if (key.equals("paymentMethod") && object != null) {
            paymentMethod = (String)object;
        } else if (key.equals("dayTicket") && object != null) {
            dayTicket = (String)object;
        } else if (key.equals("codeTimes") && object != null) {
            codeTimes = (String)object;
        } else if (key.equals("qrCodes") && object != null) {
            qrCodes = (String)object;
        } else if (key.equals("dayCodes") && object != null) {
            dayCodes = (String)object;
        } else if (key.equals("dayColors") && object != null) {
            dayColors = (String)object;
        } else if(key.equals("qrCode") && object != null) {
            // Going through setQrCode means a failed conversion prints the stack trace and leaves
            // the previous qrCode bytes in place rather than throwing.
            setQrCode((String)object);
        } else if(key.equals("chkSum") && object != null){
            // stored as a hex string
            chkSum = SharedHelper.convertToHexByteArray((String)object);
        }
    }

    /**
     * Concatenates a fixed subset of fields with no separators, ints written as decimal text. ID,
     * orderTime, validityMinutes, displayName, type, subType, msg, showDialog, chkSum, cardPan and
     * every field declared after cardPan are not part of it, so changing only those leaves the
     * string unchanged. For example, ticketTypeId 3, sessionToken "s" and state 20 make it start
     * "3s20", and an unset tariffCents contributes "-2147483648".
     */
    public String getChksumStr() {
        StringBuilder checksumSrc = new StringBuilder();

        // The append order is part of the result. Swapping two appends changes the string even
        // when no field value changes.
        checksumSrc.append(Integer.toString(ticketTypeId)).append(sessionToken).append(Integer.toString(state));
        checksumSrc.append(hslId).append(lang).append(validityArea).append(Integer.toString(tariffCents));
        checksumSrc.append(validFrom).append(validTo).append(dayCode).append(serverCodes).append(serial);
        checksumSrc.append(ticketData).append(origin);
        // If the qrCode conversion throws, only its part is skipped, and version and chkSum2 are
        // still appended. The result is then shorter rather than the call failing.
        try {
            checksumSrc.append(SharedHelper.converToString(qrCode));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // version is appended even at its default of 0, adding "0", while chkSum2 adds nothing
        // while empty.
        checksumSrc.append(Integer.toString(version)).append(chkSum2);

        return checksumSrc.toString();
    }

    /**
     * On UnsupportedEncodingException the stack trace is printed and qrCode keeps its old bytes,
     * so callers get no sign that the value was not stored.
     */
    public void setQrCode(String qrCodeStr) {
        try {
            qrCode = SharedHelper.convertToByteArray(qrCodeStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String getQrCodeStr() {
        // result stays null if the conversion throws, and getValues then stores that null under
        // "qrCode".
        String result = null;
        try {
            result = SharedHelper.converToString(qrCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private byte[] getQrCode() {
        return qrCode;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();

        // Unlike getValues, the dump starts with ID. It omits vatPerMil, paymentMethod, dayTicket,
        // dayTicketDays, codeTimes, qrCodes, dayCodes and dayColors, and prints unset ints as
        // -2147483648.
        str.append("ID: ").append(Integer.toString(ID));
        str.append("\n");
        str.append("ticketTypeId: ").append(Integer.toString(ticketTypeId));
        str.append("\n");
        str.append("state: ").append(Integer.toString(state));
        str.append("\n");
        str.append("orderTime: ").append(Integer.toString(orderTime));
        str.append("\n");
        str.append("validityMinutes: ").append(Integer.toString(validityMinutes));
        str.append("\n");
        str.append("tariffCents: ").append(Integer.toString(tariffCents));
        str.append("\n");
        str.append("version: ").append(Integer.toString(version));
        str.append("\n");
        // The line for showDialog uses a descriptive label instead of the field name, so it
        // differs from the map key.
        str.append("show first ticket dialog: ").append(Integer.toString(showDialog));
        str.append("\n");
        str.append("sessionToken: ").append(sessionToken);
        str.append("\n");
        str.append("hslId: ").append(hslId);
        str.append("\n");
        str.append("lang: ").append(lang);
        str.append("\n");
        str.append("validityArea: ").append(validityArea);
        str.append("\n");
        str.append("displayName: ").append(displayName);
        str.append("\n");
        str.append("validFrom: ").append(validFrom);
        str.append("\n");
        str.append("validTo: ").append(validTo);
        str.append("\n");
        str.append("type: ").append(type);
        str.append("\n");
        str.append("subType: ").append(subType);
        str.append("\n");
        str.append("dayCode: ").append(dayCode);
        str.append("\n");
        str.append("serverCodes: ").append(serverCodes);
        str.append("\n");
        str.append("msg: ").append(msg);
        str.append("\n");
        str.append("serial: ").append(serial);
        str.append("\n");
        str.append("ticketData: ").append(ticketData);
        str.append("\n");
        str.append("origin: ").append(origin);
        str.append("\n");
        str.append("chkSum2: ").append(chkSum2);
        str.append("\n");
        str.append("cardPan: ").append(cardPan);
        str.append("\n");

        // This second newline leaves a blank line between cardPan and the qrCode line.
        str.append("\n");
        try {
            // The receiver str.append("qrCode: ") runs before the argument is evaluated. If the
            // conversion throws, the label is already written with no value, and the chkSum line
            // still follows.
            str.append("qrCode: ").append(SharedHelper.converToString(qrCode));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        str.append("\n");
        // chkSum is printed as hex, the same form getValues stores, so it can be compared directly
        // with a stored row.
        str.append("chkSum: ").append(SharedHelper.converToHexString(chkSum));

        return str.toString();
    }
}
