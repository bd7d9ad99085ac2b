/*
 * Ticket products, each pairing a numeric type id with a display name, exposed through
 * TranspoTicketType.
 */
package co.fendetor.android.transpo.atac.model;

import co.fendetor.android.transpo.common.model.TranspoTicketType;

public enum AtacTicketType implements TranspoTicketType {
    BIT100(40, "BIT-100"),

    BRM24(112, "BRM24"),

    BRM48(113, "BRM48"),

    BRM72(114, "BRM72"),

    AIMOP_M(15, "AIMOP_M");

    /**
     * Boxed Integer rather than int, so getTypeId() returns an object and callers comparing ids
     * should use equals rather than ==.
     */
    private final Integer typeId;
    private final String typeName;

    AtacTicketType(Integer typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public final Integer getTypeId() {
        return typeId;
    }

    public final String getTypeName() {
        return typeName;
    }
}
