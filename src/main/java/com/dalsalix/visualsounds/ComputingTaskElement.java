package com.dalsalix.visualsounds;

/**
 * This class represents the indexes for a single computing task; that is, the range of indexes that
 * a thread will use for its computations.
 */
public class ComputingTaskElement {
    /**
     * The three index values are fixed at construction; only threadName can change afterwards.
     */
    private int s; //first index
    private int t; //last index
    private int n; //total size

    /**
     * Constructor for ComputingTaskElement
     * @param s first index
     * @param t last index
     * @param n total size
     * @param threadName name of the thread handling this task
     */
    public ComputingTaskElement(int s, int t, int n, String threadName){
        this.s = s;
        this.t = t;
        this.n = n;
        this.threadName = threadName;
    }

    /**
     * getter for s
     * @return first index
     */
    public int getS() {
        return s;
    }

    /**
     * getter for t
     * @return last index
     */
    public int getT() {
        return t;
    }

    public void setThreadName(String tn) {
        threadName = tn;
    }

    public String getThreadName() {
        return threadName;
    }

    private String threadName;

    /**
     * getter for n
     * @return total size
     */
    public int getN() { return n; }

    /**
     * isEqual method to compare this element with another one.
     * @param ce : compared ComputingTaskElement object
     * @return true if s, t and n are equal to those of ce
     */
    public boolean isEqual(ComputingTaskElement ce) {
        // Only the index range and total size are compared; threadName is ignored, so the same
        // range handled by different threads counts as equal. ce must not be null.
        return (s==ce.s) && (t==ce.t) && (n== ce.n);
    }
}
