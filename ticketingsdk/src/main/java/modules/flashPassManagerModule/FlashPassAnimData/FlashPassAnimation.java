package modules.flashPassManagerModule.FlashPassAnimData;

import java.io.Serializable;

/**
 * The flash pass animation of a day: a colour and a shape code, valid from its timestamp.
 */
public class FlashPassAnimation implements Serializable {
    private final int colorCode;
    private final int shapeCode;
    private final long timestamp;

    public FlashPassAnimation(int colorCode, int shapeCode, long timestamp) {
        this.colorCode = colorCode;
        this.shapeCode = shapeCode;
        this.timestamp = timestamp;
    }
}
