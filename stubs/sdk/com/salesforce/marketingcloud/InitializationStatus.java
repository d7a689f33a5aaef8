// Stand-in for the Salesforce Marketing Cloud SDK: the outcome handed to init's listener.
package com.salesforce.marketingcloud;

public class InitializationStatus {

    public enum Status {
        SUCCESSFUL,
        FAILED
    }

    private final Status status;

    public InitializationStatus(Status status) {
        this.status = status;
    }

    public Status status() {
        return status;
    }
}
