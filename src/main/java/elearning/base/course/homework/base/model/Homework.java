/*
 * One homework row: title, deadline and state as the server sends them.
 */
package elearning.base.course.homework.base.model;

public class Homework {
	public String title;
	public String deadline;
	public String state;
}
