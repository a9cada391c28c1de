/*
 * Something that refreshes the date it shows whenever updateDate is called.
 */
package datetime;

public interface DateUpdatable {
    void updateDate();
}
