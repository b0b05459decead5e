package com.MW.db;

/**
 * Entity stored through ReminderTblDao. It holds only its key.
 */
public class ReminderTbl {

    private Long id;

    public ReminderTbl() {
    }

    public ReminderTbl(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
