/*
 * Declares one no-argument action, run by calling execute().
 */
package unnamed;

public interface Task {
    void execute();
}
