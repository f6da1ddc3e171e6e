package com.fennorix.platform.media;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class CpuInfo {
	public static int readMaxCpuFreq() {
		int freq = 0;
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			reader = new BufferedReader(fileReader);
			freq = Integer.parseInt(reader.readLine().trim());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader!=null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return freq;
	}
}
