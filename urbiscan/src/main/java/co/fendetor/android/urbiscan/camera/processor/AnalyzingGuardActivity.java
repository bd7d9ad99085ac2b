/*
 * Activity base holding one atomic flag that frame analysis can read and set to tell whether
 * analysis is in progress.
 */
package co.fendetor.android.urbiscan.camera.processor;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnalyzingGuardActivity extends AppCompatActivity {
    /**
     * Starts false; AtomicBoolean makes a set on one thread visible to a get on another.
     */
    private AtomicBoolean isAnalyzing = new AtomicBoolean(false);

    public final boolean getAnalysisGuard() {
        return isAnalyzing.get();
    }

    public final void setAnalysisGuard(boolean value) {
        isAnalyzing.set(value);
    }
}
