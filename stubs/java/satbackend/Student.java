// Stands in for the backend's student account (sent to the app as StudentBean): part of the satbackend stand-in.
package satbackend;

/** The fields the app's StudentBean reads; password is the MD5 hex the app sends. */
public class Student {
	public Integer id;
	public String loginName;
	public String password;
	public String userName;
	public int sex;
	public int cityId;
	public int schoolId;
	public int gradeId;
	public String picPath;
	public String trainExperience;
	/** 8 guest, 0 own account, other: the third-party platform it signed in with; not sent to the app. */
	transient int status;
}
