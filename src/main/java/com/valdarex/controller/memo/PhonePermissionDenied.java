/*
 * Runs when contacts access is refused; its constructor and run both do nothing, so the memo is
 * left unchanged.
 */
package com.valdarex.controller.memo;

/**
 * Contacts were refused: requestAccess has already shown why the permission is needed, and
 * the memo stays as it is.
 */
final class PhonePermissionDenied implements Runnable {
    PhonePermissionDenied(AmznMemoActivity activity) {
    }

    @Override
    public void run() {
    }
}
