package com.zallador.talsec.security;

public abstract class ReportingCheck extends SecurityBase {

    public static final String NAME_KEY = StringDecoder.decode("");

    public final StateNotifier notifier;

    public ReportingCheck(final SecurityReporter reporter, final StateNotifier notifier) {
        super(reporter);
        this.notifier = notifier;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return isReactionEnabled(notifier.getState().getReportingReaction());
    }

    public void applyResult(CheckResult result) {
        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {
            reportReaction(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), notifier.getState().getReportingReaction());
        }

        if (result.shouldNotify()) {
            Integer eventKey = notifier.getState().getReportingReaction();
            notifier.dispatch(eventKey, StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

}
