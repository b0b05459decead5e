package com.MW;

/**
 * One background picture the user can unlock. All values are text as read from the feed;
 * unlockPoints is parsed by the list that shows it.
 */
public class BackgroundObj {

	private String imageName;
	private String unlockPoints;
	private String unlockCredits;
	private String imageUrl;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getUnlockPoints() {
		return unlockPoints;
	}

	public void setUnlockPoints(String unlockPoints) {
		this.unlockPoints = unlockPoints;
	}

	public void setUnlockCredits(String unlockCredits) {
		this.unlockCredits = unlockCredits;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
