package com.pribenex.navigator597.voicenavi8785.modelClasses;

/**
 * One recorded search: the recognized phrase and the flag letter that selects how History
 * replays it.
 */
public class Contact {

    private String fName;
    private String flag;

    public Contact(String fName, String flag) {
        this.fName = fName;
        this.flag = flag;
    }

    public String getFName() {
        return fName;
    }

    public String getFlag() {
        return flag;
    }
}
