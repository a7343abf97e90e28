/*
 * A material's name, url, illustration, type, and local file and folder.
 */
package elearning.base.course.matetial;

public class CourseDownloadMaterial {
	public String name;
	public String url;
	public String fileName;
	public String illustration;
	public String type;
	public String foloderPath;
}
