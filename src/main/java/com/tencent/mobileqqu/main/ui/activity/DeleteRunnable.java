package com.tencent.mobileqqu.main.ui.activity;

final class DeleteRunnable implements Runnable {

    private final boolean deleteData;
    private final String packageName;

    private DeleteRunnable(boolean deleteData, String packageName) {
        this.deleteData = deleteData;
        this.packageName = packageName;
    }

    public static Runnable create(boolean deleteData, String packageName) {
        return new DeleteRunnable(deleteData, packageName);
    }

    @Override
    public void run() {
        MainActivity.uninstall(deleteData, packageName);
    }
}
