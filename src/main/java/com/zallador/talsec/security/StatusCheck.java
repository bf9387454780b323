/*
 * Maps the status from HardwareInfoProvider to pass or fail and stores it through
 * FlagBase.setValue. That sets the baseFlag bit and dispatches at the file level on failure.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class StatusCheck extends FlagBase {

    public final HardwareInfoProvider detector;

    public StatusCheck(Context context, StateBitmap stateBitmap, StateNotifier notifier) {

        super(stateBitmap, notifier);

        this.detector = new HardwareInfoProvider(context);
    }

    @Override
    public void run(Context context) {

        evaluate();
    }

    public void evaluate() {

        boolean isPassed;
        HardwareInfoProvider.DetectionStatus status = detector.getStatus();

        // CLEAN and TRUSTED pass. TAMPERED, MODIFIED and any other status fail.
        switch (status) {

            default:
                isPassed = false;
                StringDecoder.decode("");
                StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

                status.toString();

                break;

            case CLEAN:
            case TRUSTED:

                isPassed = true;
                break;

            case TAMPERED:
            case MODIFIED:

                isPassed = false;
                break;
        }

        super.setValue(isPassed);
    }
}
