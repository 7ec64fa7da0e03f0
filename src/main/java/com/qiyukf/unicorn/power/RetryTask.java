/*
 * Runnable that turns saver-mode sync off through AlarmScheduler, using the owner handler's
 * context.
 */
package com.qiyukf.unicorn.power;

final class RetryTask implements Runnable {

    final SaverModeHandler owner;

    RetryTask(SaverModeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AlarmScheduler.syncSaverMode(owner.context, false);
    }
}
