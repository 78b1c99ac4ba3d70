// Replacement for JobParameters of the Firebase JobDispatcher library (not served anywhere): the app
// reads nothing from it, so it carries nothing.
package com.firebase.jobdispatcher;

public final class JobParameters {
    JobParameters() {
    }
}
