package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 模拟考试任务状态（examTaskStatus.xsp 的结果）
 */
public class MoniTask implements Serializable {

	/**
	 * Every field is a primitive or String, so an unset number reads as 0 and an unset flag as
	 * false, never null.
	 */
	private int status;
	private String message;
	private String version;
	private int passingTime;
	private boolean allPass;
	private int taskId;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getPassingTime() {
		return passingTime;
	}
	public void setPassingTime(int passingTime) {
		this.passingTime = passingTime;
	}
	public boolean isAllPass() {
		return allPass;
	}
	public void setAllPass(boolean allPass) {
		this.allPass = allPass;
	}
	public int getTaskId() {
		return taskId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
}
