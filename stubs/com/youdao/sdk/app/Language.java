package com.youdao.sdk.app;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Youdao translation SDK's language type (the SDK is not served): a display name
 * and the language code the translation services take. Index 0 of {@link #languages} is automatic
 * detection, which only a source side may use.
 */
public class Language implements Serializable {

    public static final Language AUTO = new Language("自动检测", "auto");
    public static final Language CHINESE = new Language("中文", "zh-CHS");
    public static final Language ENGLISH = new Language("英语", "en");

    public static final List<Language> languages = Collections.unmodifiableList(Arrays.asList(
            AUTO, CHINESE, ENGLISH,
            new Language("日语", "ja"),
            new Language("韩语", "ko"),
            new Language("法语", "fr"),
            new Language("德语", "de"),
            new Language("西班牙语", "es"),
            new Language("俄语", "ru"),
            new Language("葡萄牙语", "pt"),
            new Language("意大利语", "it"),
            new Language("越南语", "vi"),
            new Language("泰语", "th"),
            new Language("阿拉伯语", "ar")));

    private final String name;
    public final String code;

    public Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getLangCode() {
        return code;
    }
}
