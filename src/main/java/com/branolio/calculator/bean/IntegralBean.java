/*
 * Plain record of an id, a long date with a string form, two long counters named total and
 * integral, a type string and five boolean flags, with a no-argument constructor and one that sets
 * every field.
 */
package com.branolio.calculator.bean;

public class IntegralBean {

    /**
     * Boxed Long with package access, so unlike the primitive fields it can be null, which is what
     * the no-argument constructor leaves it as.
     */
    Long id;

    private long date;

    private String dateString;

    /**
     * Starts at 0 only through the no-argument constructor; the full constructor overwrites it
     * with its total argument.
     */
    private long total = 0;

    private long integral;

    private String  type;

    private boolean isSigned;

    private boolean isShared;

    private boolean isExpresserenced;

    private boolean isWatched;

    private boolean isComputed;


    public IntegralBean() {
    }

    /**
     * Arguments follow field declaration order, so swapping two adjacent booleans at a call site
     * compiles without error but sets the wrong flag.
     */
    public IntegralBean(Long id, long date, String dateString, long total, long integral, String type, boolean isSigned, boolean isShared, boolean isExpresserenced, boolean isWatched, boolean isComputed) {
        this.id = id;
        this.date = date;
        this.dateString = dateString;
        this.total = total;
        this.integral = integral;
        this.type = type;
        this.isSigned = isSigned;
        this.isShared = isShared;
        this.isExpresserenced = isExpresserenced;
        this.isWatched = isWatched;
        this.isComputed = isComputed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Boolean accessors use getIs and setIs prefixes, giving properties such as isSigned rather
     * than signed.
     */
    public boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public boolean getIsShared() {
        return isShared;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    public boolean getIsExpresserenced() {
        return isExpresserenced;
    }

    public void setIsExpresserenced(boolean isExpresserenced) {
        this.isExpresserenced = isExpresserenced;
    }

    public boolean getIsWatched() {
        return isWatched;
    }

    public void setIsWatched(boolean isWatched) {
        this.isWatched = isWatched;
    }

    public boolean getIsComputed() {
        return isComputed;
    }

    public void setIsComputed(boolean isComputed) {
        this.isComputed = isComputed;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
