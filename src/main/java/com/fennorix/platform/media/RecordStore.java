package com.fennorix.platform.media;

import com.fennorix.platform.entry.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 游戏存档读写工具类。
 * <p>
 * 将存档写入应用文件目录下 record/ 目录中的二进制文件。
 * <p>
 * 关键特性：
 * - 不支持事务（flush() 为空操作）
 * - 文件按需创建，不存在时读取返回 null
 * - 文件名由 recordId 加后缀（suffix）组成
 * <p>
 * 存档文件命名格式："{recordId}{suffix}"
 */
public final class RecordStore
{
    // 单例实例
    private static RecordStore instance;

    // 存档根目录路径（由 init() 初始化）
    private static String basePath = null;

    // 文件名后缀
    private static String suffix = null;

    /**
     * 私有构造器。
     * <p>
     * 确保存档根目录存在（不存在则递归创建）。
     */
    private RecordStore()
    {
        super();
        // 确保存档根目录存在
        File dir = new File(basePath);
        if (!dir.exists())
        {
            // The result of mkdirs() is not checked.
            dir.mkdirs();
        }
    }

    /**
     * 存档系统初始化。
     * <p>
     * 根据 Application 获取存档根目录路径。
     *
     * @param context 应用上下文
     */
    public static void init(Application context)
    {
        // 存档根目录：<文件目录>/record/
        basePath = context.getFilesPath() + "/record/";
    }

    /**
     * 打开存档。
     * <p>
     * 获取单例实例并设置文件名后缀。
     *
     * @param suffix 文件名后缀
     * @return RecordStore 实例
     */
    static public RecordStore open(String suffix)
    {
        if (instance == null)
        {
            instance = new RecordStore();
        }
        // 设置文件名后缀
        RecordStore.suffix = suffix;
        return instance;
    }

    /**
     * 获取存档根目录路径。
     *
     * @return 存档根目录路径
     */
    static public String getBasePath()
    {
        return basePath;
    }

    /**
     * 写入数据到指定记录。
     * <p>
     * 如果目标文件已存在则先删除，然后创建新文件并写入。
     *
     * @param recordId 记录 ID
     * @param data 要写入的数据
     * @param length 要写入的数据长度
     * @throws IOException 写入失败时抛出
     */
    static public void write(int recordId, byte[] data, int length) throws IOException
    {
        // 构建目标文件
        File file = new File(fileName(recordId));
        // The old file is removed before the new data is written, so a failed write leaves no
        // previous contents.
        if (file.exists())
        {
            file.delete();
        }
        // 创建文件并写入数据
        file.createNewFile();
        FileOutputStream out = new FileOutputStream(file);
        // length must not exceed data.length.
        out.write(data, 0, length);
        out.close();
    }

    /**
     * 刷新存档。
     *
     */
    static public void flush()
    {
        // 空操作（无事务支持，文件系统直接写入）
    }

    /**
     * 删除指定记录。
     *
     * @param recordId 记录 ID
     */
    static public void delete(int recordId)
    {
        File file = new File(fileName(recordId));
        if (file.exists())
        {
            file.delete();
        }
    }

    /**
     * 检查指定记录是否存在。
     *
     * @param recordId 记录 ID
     * @return 存在为 true；否则为 false
     */
    static public boolean exists2(int recordId)
    {
        File file = new File(fileName(recordId));
        return file.exists();
    }

    /**
     * 从指定记录读取数据。
     *
     * @param recordId 记录 ID
     * @return 文件内容字节数组；文件不存在则返回 null
     * @throws IOException 读取失败时抛出
     */
    static public byte[] read(int recordId) throws IOException
    {
        byte[] data = null;
        File file = new File(fileName(recordId));
        if (file.exists())
        {
            FileInputStream in = new FileInputStream(file);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        }
        return data;
    }

    /**
     * 构建文件名。
     *
     * @param recordId 记录 ID
     * @return 完整文件路径
     */
    static private String fileName(int recordId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(basePath);
        sb.append(recordId);
        // If open() has not run, suffix is null and StringBuilder appends the text "null". For
        // example, record 3 with ".sav" gives basePath + "3.sav".
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * 重置存档单例。
     * <p>
     * 清空 instance、suffix 和 basePath。
     */
    static public void reset()
    {
        // After a reset, init() and open() must run again before any file access.
        instance = null;
        suffix = null;
        basePath = null;
    }

}
