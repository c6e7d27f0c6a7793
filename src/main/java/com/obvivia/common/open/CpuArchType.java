/*
 * Lists the CPU architecture names the program recognises, splits them into two families through
 * the getCisc and getRisc methods, and answers membership questions against them. The
 * is...SupportedByNames and is...CPUArchitecture methods match a whole name ignoring case.
 * isCpuArchSupported instead accepts a substring match in either direction, so it is looser. Every
 * list method builds a new mutable list on each call.
 */
package com.obvivia.common.open;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum CpuArchType
{
    LINUX_AMD("amd"),
    LINUX_AMD64("amd64"),
    LINUX_X86_64("x86_64"),
    LINUX_ARM64("arm64"),
    LINUX_AARCH64("aarch64"),
    LINUX_ARMV64("arm64v8");

    private final String cpuArchName;

    CpuArchType(String cpuArchName)
    {
        this.cpuArchName = cpuArchName;
    }

    public static List<String> getCiscArchSupportedByNames()
    {
        List<String> archs = new ArrayList<>();
        archs.add(LINUX_AMD.cpuArchName);
        archs.add(LINUX_AMD64.cpuArchName);
        archs.add(LINUX_X86_64.cpuArchName);

        return archs;
    }

    public static List<String> getRiscArchSupportedByNames()
    {
        List<String> archs = new ArrayList<>();
        archs.add(LINUX_ARM64.cpuArchName);
        archs.add(LINUX_AARCH64.cpuArchName);
        archs.add(LINUX_ARMV64.cpuArchName);

        return archs;
    }

    /**
     * Returns the stored name, not the input, so "X86_64" gives "x86_64"; no match gives "". A
     * null cpuArch throws NullPointerException when the method reference is created.
     */
    public static String isCiscArchSupportedByNames(String cpuArch) {
        return getCiscArchSupportedByNames()
                .stream()
                .filter(cpuArch::equalsIgnoreCase)
                .findFirst()
                .orElse("");
    }

    public static String isRiscArchSupportedByNames(String cpuArch) {
        return getRiscArchSupportedByNames()
                .stream()
                .filter(cpuArch::equalsIgnoreCase)
                .findFirst()
                .orElse("");
    }

    /**
     * True exactly when the name lookup found a match.
     */
    public static boolean isCiscCPUArchitecture(String cpuArch) {
        return StringUtils.isNotEmpty(isCiscArchSupportedByNames(cpuArch));
    }

    public static boolean isRiscCPUArchitecture(String cpuArch) {
        return StringUtils.isNotEmpty(isRiscArchSupportedByNames(cpuArch));
    }

    public static List<String> getCpuArchSupportedByNames()
    {
        List<String> archs = new ArrayList<>();

        // Names come out in declaration order and cover both families.
        for (CpuArchType archType : CpuArchType.values()) {
            archs.add(archType.cpuArchName);
        }

        return archs;
    }

    public static List<CpuArchType> getCpuArchSupportedByTypes()
    {
        return new ArrayList<>(Arrays.asList(CpuArchType.values()));
    }

    // check any sub-string match between user input and the enum strings of the CpuArchType and vise versa
    public static boolean isCpuArchSupported(String cpuArchName)
    {
        for(CpuArchType type : CpuArchType.values()) {
            // For example, "amd64x" matches because it contains "amd", and "arm" matches because
            // "arm64" contains it. An empty input matches every constant, so the method returns
            // true.
            if (type.cpuArchName.toLowerCase().contains(cpuArchName.toLowerCase())
                    || cpuArchName.toLowerCase().contains(type.cpuArchName.toLowerCase())
            ) {
                return true;
            }
        }

        return false;
    }
}
