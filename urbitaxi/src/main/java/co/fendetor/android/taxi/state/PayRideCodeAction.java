package co.fendetor.android.taxi.state;

public final class PayRideCodeAction extends Action {

    /** Price of the taxi ride */
    private final long price;

    /**
     * Any long is accepted, including zero or negative; Action receives null.
     */
    public PayRideCodeAction(long price) {
        super(null);
        this.price = price;
    }

    public final long getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return PayRideCodeAction.class.getSimpleName() + "  price " + price;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PayRideCodeAction)) return false;

        PayRideCodeAction otherAction = (PayRideCodeAction) other;

        // Equality rests on price alone, so two actions with the same price are equal.
        return price == otherAction.price;
    }

    @Override
    public int hashCode() {
        // Uses price only, to stay consistent with equals.
        return Long.hashCode(price);
    }
}
