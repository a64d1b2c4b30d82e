/*
 * Runs ApkUpdater.downloadApk off the calling thread and sends message 9 when it fails.
 */
package com.taltaro.gao.util;

class UpdateThread extends Thread {
	final ApkUpdater owner;

	UpdateThread(ApkUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.downloadApk(owner.context))
			owner.handler.sendEmptyMessage(9);

	}
}
