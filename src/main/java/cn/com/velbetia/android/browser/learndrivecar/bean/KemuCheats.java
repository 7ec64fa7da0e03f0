/*
 * Holds one rule Cheat and one list of Cheat entries for each of two groups, named two and three.
 * The fields are public and also have accessors, and all are null until set. The setters store the
 * given list object itself, so later changes the caller makes to that list show through the
 * getters.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.ArrayList;

public class KemuCheats {

	public Cheat kemuTwoRule;
	public Cheat kemuThreeRule;
	public ArrayList<Cheat> kemuTwoCheats;
	public ArrayList<Cheat> kemuThreeCheats;

	public Cheat getKemuTwoRule() {
		return kemuTwoRule;
	}

	public void setKemuTwoRule(Cheat kemuTwoRule) {
		this.kemuTwoRule = kemuTwoRule;
	}

	public Cheat getKemuThreeRule() {
		return kemuThreeRule;
	}

	public void setKemuThreeRule(Cheat kemuThreeRule) {
		this.kemuThreeRule = kemuThreeRule;
	}

	public ArrayList<Cheat> getKemuTwoCheats() {
		return kemuTwoCheats;
	}

	public void setKemuTwoCheats(ArrayList<Cheat> kemuTwoCheats) {
		this.kemuTwoCheats = kemuTwoCheats;
	}

	public ArrayList<Cheat> getKemuThreeCheats() {
		return kemuThreeCheats;
	}

	public void setKemuThreeCheats(ArrayList<Cheat> kemuThreeCheats) {
		this.kemuThreeCheats = kemuThreeCheats;
	}

}
