/*
 * Stand-in for the game's task manager: the one that is set up, if any, and whether it is active
 * (the game is the host and is not rebuilt).
 */
package task;

public final class TaskManager {

    public static Object instance;
    public static boolean active;
}
