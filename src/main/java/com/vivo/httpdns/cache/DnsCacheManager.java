/*
 * Keeps an in-memory map of DNS records keyed by host name, backed by a database store that is
 * only touched on one daemon worker thread. The constructor builds the store and queues a first
 * task. That task deletes expired rows, loads the remaining records into the map, then drops
 * records whose IPs fail the configured error-IP filter from both the map and the database.
 * Lookups read the map directly. Updates change the map at once and queue the save on the same
 * worker, so saves run after the initial load, in submission order.
 */
package com.vivo.httpdns.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.resolver.DnsManager2;
import com.vivo.httpdns.resolver.DnsTask;
import com.vivo.httpdns.util.AppInfoUtil;
import com.vivo.httpdns.util.HostUtils;
import com.vivo.httpdns.util.ProcessNameHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * DNS缓存管理器，内部维护了一个内存中的DNS缓存池，并在子线程中读写持久化存储。
 */
public class DnsCacheManager {
    private static final String TAG = null;

    /**
     * 单线程执行器，用于在子线程中加载和保存缓存
     */
    private ThreadPoolExecutor executor;

    /**
     * 需要关注的域名的内存缓存
     */
    private final ConcurrentHashMap<String, DnsRecord> entries = new ConcurrentHashMap<>();
    private final boolean ready;
    /**
     * 数据库db.
     */
    private final DnsCacheDatabase store;

    /**
     * 构造缓存管理器，并在子线程中加载缓存
     */
    public DnsCacheManager(Context context, String process2Name, final DnsManager2 dnsManager2) {
        this.ready = true;
        ProcessNameHelper processHelper = dnsManager2.getProcessNameHelper();
        // The normalized process name, with the helper's process suffix, selects which database
        // the store opens.
        String safeAppId = AppInfoUtil.normalizeProcessName(context, process2Name);
        // 构建DAO对象
        store = new DnsCacheDatabase(context, processHelper.getProcessSuffix(), safeAppId);
        // 启动异步的worker线程；
        startWorker(dnsManager2.getConfigManager().getConfig());
    }

    private void startWorker(final Config config) {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, StringDecoder.decode(new byte[]{}, 75));
                // A daemon worker does not keep the process alive while it waits for queued saves.
                thread.setDaemon(true);
                return thread;
            }
        };
        // One core and one maximum thread over an unbounded queue run tasks one at a time in
        // submission order. Because core timeout is allowed, the idle thread ends after 60 seconds
        // and a new one is created for the next task.
        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, workQueue, threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new DnsTask(StringDecryptor.decodeString(new byte[]{}, 52), new Object[0]) {
            @Override
            public void runTask() {
                updateConfig(DnsCacheManager.this, config);
            }
        });
    }

    /**
     * Entry point for the worker task queued in startWorker; it forwards to applyConfig, which
     * does blocking database work.
     */
    public static void updateConfig(final DnsCacheManager manager, Config config) {
        manager.applyConfig(config);
    }

    /**
     * 设置新的缓存过滤项
     * @param config 配置
     */
    private void applyConfig(final Config config) {
        // 先删除过期的DNS缓存记录
        int count = store.deleteExpired(config);
        if (DnsLogger.verboseLogging) {
            DnsLogger.info(StringDecoder.decode(new byte[]{}, 246),
                    StringDecryptor.decodeString(new byte[]{}, 131)+count);
        }

        // 然后从数据库文件中加载所有的DNS缓存映射
        List<DnsRecord> records = store.loadAll();

        // The first pass fills the map with every loaded record that has a key, before any
        // filtering.
        for (DnsRecord dnsRecord : records) {
            if (dnsRecord.getKey() != null) {
                entries.put(dnsRecord.getKey(), dnsRecord);
            }
        }
        // 通过过滤类型列表，过滤掉一些在黑名单中的IP
        List<DnsRecord> erroStream = new ArrayList<>();
        // A record is rejected when filterRecordIps returns false for the configured error IPs or
        // patterns. Rejected records are collected first so the map and database can be cleaned in
        // one batch.
        for (DnsRecord dnsRecord : records) {
            if (!HostUtils.filterRecordIps(dnsRecord, config.getErrorIpsOrRegexs())) {
                erroStream.add(dnsRecord);
            }
        }

        if (erroStream.size() > 0) {
            for (DnsRecord dnsRecord : erroStream) {
                if (dnsRecord.getKey() != null) {
                    entries.remove(dnsRecord.getKey());
                }
            }
            // Deleting the rejected rows keeps them from being loaded again on the next start.
            store.deleteAll(erroStream);
        }
        if (DnsLogger.verboseLogging) {
            DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 100),
                    StringDecryptor.decodeString(new byte[]{}, 181)+entries.size());
        }
    }

    /**
     * Accessor the queued save task in putEntry uses to reach the store.
     */
    public static DnsCacheDatabase getStore(DnsCacheManager manager) {
        return manager.store;
    }


    /**
     * 获取指定域名的缓存记录
     * @param hostName 域名
     * @return DnsRecord缓存记录对象
     */
    public DnsRecord getEntry(String hostName) {
        // A null or empty host returns null. Until the first worker task has finished, only hosts
        // added through putEntry can be found.
        if (TextUtils.isEmpty(hostName)) {
            return null;
        }
        return entries.get(hostName);
    }


    /**
     * 更新缓存
     * @param hostName:域名
     * @param dnsRecord：新的记录
     */
    public void putEntry(String hostName, DnsRecord dnsRecord) {
        if (hostName == null || dnsRecord == null) {
            return;
        }
        // The new record takes the replaced record's sequence number before it is saved, so the
        // number stays the same across updates of one host.
        DnsRecord oldRecord = entries.put(hostName, dnsRecord);
        if (oldRecord != null) {
            dnsRecord.setSeqNo(oldRecord.getSeqNo());
        }

        // The save runs later on the worker, so readers see the new record in the map before it
        // reaches the database.
        executor.execute(new DnsTask(StringDecryptor.decodeString(new byte[]{}, 168), new Object[0]) {
            @Override
            public void runTask() {
                DnsCacheManager.getStore(DnsCacheManager.this).save(dnsRecord);
            }
        });
    }
}
