/*
 * Mutable Serializable holder for an ordered ticket's names, zone, validity, dates and price. It
 * has one getter and one setter per field and no validation, so it can travel in a Bundle.
 */
package modules.AtacPurchaseModule.dataStructureModule.ticketToken;

import java.io.Serializable;

/**
 * The ticket ordered in a purchase session, as the ticket token answer describes it.
 */
public class OrderedTicket implements Serializable {
    /**
     * The String fields stay null until their setters are called.
     */
    private String ticketTypeName;
    private String ticketTypeDesc;
    private String categoryName;
    private String zoneName;
    /**
     * Start and end are plain longs; this class fixes no unit for them.
     */
    private long startDateTime;
    private long endDateTime;
    /**
     * Validity values are primitives, so an unset one reads 0. That is the same value
     * CallbackDispatcher substitutes for a null period or time of validity.
     */
    private int periodOfValidity;
    private int timeOfValidity;
    private int expirationDays;
    /**
     * Price is an int with no currency or unit held here, and it reads 0 until set.
     */
    private int price;
    /**
     * Defaults to false until setPersonalized is called.
     */
    private boolean personalized;

    public String getTicketTypeName() { return ticketTypeName; }
    public void setTicketTypeName(String ticketTypeName) { this.ticketTypeName = ticketTypeName; }
    public String getTicketTypeDesc() { return ticketTypeDesc; }
    public void setTicketTypeDesc(String ticketTypeDesc) { this.ticketTypeDesc = ticketTypeDesc; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public long getStartDateTime() { return startDateTime; }
    public void setStartDateTime(long startDateTime) { this.startDateTime = startDateTime; }
    public long getEndDateTime() { return endDateTime; }
    public void setEndDateTime(long endDateTime) { this.endDateTime = endDateTime; }
    public int getPeriodOfValidity() { return periodOfValidity; }
    public void setPeriodOfValidity(int periodOfValidity) { this.periodOfValidity = periodOfValidity; }
    public int getTimeOfValidity() { return timeOfValidity; }
    public void setTimeOfValidity(int timeOfValidity) { this.timeOfValidity = timeOfValidity; }
    public int getExpirationDays() { return expirationDays; }
    public void setExpirationDays(int expirationDays) { this.expirationDays = expirationDays; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public boolean isPersonalized() { return personalized; }
    public void setPersonalized(boolean personalized) { this.personalized = personalized; }
}
