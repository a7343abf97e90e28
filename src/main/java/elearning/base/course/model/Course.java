/*
 * A course's id, sent as CourseId, and its name.
 */
package elearning.base.course.model;

public class Course {
	public String id;
	public String name;
}
