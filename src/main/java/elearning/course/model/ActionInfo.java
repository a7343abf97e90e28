/*
 * Holds one learning activity; its acessUrl gates opening the detail page and serves as
 * ActivityId.
 */
package elearning.course.model;

public class ActionInfo {
    public String name;
    public String Id;
    public String acessUrl;
    public String description;
}
