/*
 * Serializable base model for a bought transit ticket, holding purchase and expiry dates, type
 * name and description, id, currency, price, type and state. Being abstract, it is only created
 * through subclasses; most accessors are final, while the ticket type accessors can be overridden.
 */
package co.fendetor.android.transpo.common.model;

import java.io.Serializable;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TranspoPurchasedTicket implements Serializable {
    public final Date getExpireDate() {
        return expireDate;
    }

    @NotNull
    private Date purchaseDate;
    /**
     * expireDate may be null, so callers of getExpireDate must handle a ticket with no expiry.
     */
    @Nullable
    private Date expireDate;
    @NotNull
    private String ticketTypeName;
    @Nullable
    private String ticketTypeDescription;
    /**
     * Boxed Long so that a ticket without an id can carry null.
     */
    @Nullable
    private Long ticketId;
    /**
     * Initialised at declaration, so currency is non-null before any other assignment.
     */
    @NotNull
    private String currency = "";
    /**
     * Boxed Double, so price can be null; getPrice may return null, and unboxing that into a
     * double would throw.
     */
    private Double price;
    @Nullable
    private TranspoTicketType ticketTypeId;
    @Nullable
    private TranspoTicketState ticketState;

    public final Double getPrice() {
        return price;
    }

    public final void setPrice(Double price) {
        this.price = price;
    }

    @NotNull
    public final Date getPurchaseDate() {
        return purchaseDate;
    }

    @NotNull
    public final String getTicketTypeName() {
        return ticketTypeName;
    }

    @Nullable
    public final Long getTicketId() {
        return ticketId;
    }

    public final void setTicketId(@Nullable Long ticketId) {
        this.ticketId = ticketId;
    }

    @Nullable
    public final TranspoTicketState getTicketState() {
        return ticketState;
    }

    public final void setTicketState(@Nullable TranspoTicketState ticketState) {
        this.ticketState = ticketState;
    }

    @Nullable
    public final String getTicketTypeDescription() {
        return ticketTypeDescription;
    }

    public final void setTicketTypeDescription(@Nullable String ticketTypeDescription) {
        this.ticketTypeDescription = ticketTypeDescription;
    }

    @Nullable
    public TranspoTicketType getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(@Nullable TranspoTicketType ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }
}
