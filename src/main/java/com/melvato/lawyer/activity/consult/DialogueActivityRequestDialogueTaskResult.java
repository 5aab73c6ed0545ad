/*
 * Carries what the dialogue refresh task hands back to the UI thread: the display models, the
 * lawyer uuid from the reply, the question status and the lawyer detail reply.
 */
package com.melvato.lawyer.activity.consult;

import com.melvato.lawyer.activity.model.DialogueModel;
import com.melvato.lawyer.msghander.message.consult.LawyerDetailResponse;

import java.util.List;

public class DialogueActivityRequestDialogueTaskResult {
	private List<DialogueModel> modelList;
	private String lawyerUuid;
	/**
	 * Stays 0 unless the lawyer detail reply has return code "0", the only path that sets it.
	 */
	private int status;
	private LawyerDetailResponse response;

	public LawyerDetailResponse getResponse() {
		return response;
	}

	public void setResponse(LawyerDetailResponse response) {
		this.response = response;
	}

	public List<DialogueModel> getModelList() {
		return modelList;
	}

	public void setModelList(List<DialogueModel> modelList) {
		this.modelList = modelList;
	}

	public String getLawyerUuid() {
		return lawyerUuid;
	}

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
