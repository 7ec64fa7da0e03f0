/*
 * Parameter table for car models. It holds a list of per-model entries, a list of group names and
 * a list of model ids, each replaced whole by its setter. Each CarModelParams holds a model's
 * name, id, meta URL, subscription flag and a list of CarParamsItem. Each CarParamsItem pairs a
 * group name with its value strings. Setters keep the passed list reference, so later changes by
 * the caller show through here.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.ArrayList;

public class CarParams {
	/**
	 * Entries for each model; the getter hands back the live list, not a copy.
	 */
	private ArrayList<CarModelParams> detailArray;
	private ArrayList<String> groupNameArray;
	private ArrayList<String> modelIdsList;
	
	public ArrayList<String> getGroupNameArray() {
		return groupNameArray;
	}

	public void setGroupNameArray(ArrayList<String> groupNameArray) {
		this.groupNameArray = groupNameArray;
	}

	public ArrayList<CarModelParams> getDetailArray() {
		return detailArray;
	}

	public void setDetailArray(ArrayList<CarModelParams> detailArray) {
		this.detailArray = detailArray;
	}
	
	public ArrayList<String> getModelIdsList() {
		return modelIdsList;
	}

	public void setModelIdsList(ArrayList<String> modelIdsList) {
		this.modelIdsList = modelIdsList;
	}

	/**
	 * One model column: its id, name, meta URL, subscription flag and grouped parameter values.
	 */
	public static class CarModelParams {
		
		/**
		 * 参数列表
		 */
		private ArrayList<CarParamsItem> detail;
		
		/**
		 * 车款总名称
		 */
		private String modelName;
		
		/**
		 * 车款id
		 */
		private String modelId;
		/**
		 * 车款所属车型meta地址
		 */
		private String metaUrl;
		/**
		 * Only set through setSubscributed, and read by isSubscributed; it defaults to false.
		 */
		private boolean isSubscributed;
		
		public ArrayList<CarParamsItem> getDetail() {
			return detail;
		}

		public void setDetail(ArrayList<CarParamsItem> detail) {
			this.detail = detail;
		}

		public String getModelName() {
			return modelName;
		}

		public void setModelName(String modelName) {
			this.modelName = modelName;
		}

		public String getModelId() {
			return modelId;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}

		public String getMetaUrl() {
			return metaUrl;
		}

		public void setMetaUrl(String metaUrl) {
			this.metaUrl = metaUrl;
		}

		public boolean isSubscributed() {
			return isSubscributed;
		}

		public void setSubscributed(boolean isSubscributed) {
			this.isSubscributed = isSubscributed;
		}
	}
	
	/**
	 * One parameter group: a group name and the value strings under it.
	 */
	public static class CarParamsItem {
		/**
		 * 参数类别名
		 */
		private String groupName;
		
		/**
		 * 参数内容
		 */
		private ArrayList<String> groupDetail;
		
		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public ArrayList<String> getGroupDetail() {
			return groupDetail;
		}

		/**
		 * Stores the caller's list itself, so edits to it afterwards change this item.
		 */
		public void setGroupDetail(ArrayList<String> groupDetail) {
			this.groupDetail = groupDetail;
		}
	}
	
}
