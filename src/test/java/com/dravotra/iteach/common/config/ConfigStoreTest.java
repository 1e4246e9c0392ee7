/*
 * Exercises the XML config stores and their facades against a config folder that
 * ServerTestSupport.configDir prepares. Each test changes items through a store singleton, then
 * reads the value back two ways: through a facade, and from the saved file, parsed with JDOM in
 * moduleOnDisk. A log4j appender attached once before the tests collects ERROR messages from the
 * switch and main-info stores, and one test requires that list to be empty. The tests share the
 * folder and the singletons, so items one test changes stay changed for the others.
 */
package com.dravotra.iteach.common.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravotra.iteach.ServerTestSupport;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.common.config.AdslAutoLoginConfig;
import com.dravotra.iteach.web.common.config.LoadMainInfoConfig;
import com.dravotra.iteach.web.common.config.LoadSwitchConfig;
import com.dravotra.iteach.web.common.config.LoadWebConfig;
import com.dravotra.iteach.web.common.config.YayunConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The XML config store (SystemConfig, SwitchConfig, MainInfoConfig) and the facades that listen on it.
 */
public class ConfigStoreTest {

	/**
	 * Set once in config and used by moduleOnDisk and by the copy test.
	 */
	private static File dir;

	/** Errors the switch and main-info stores log (a facade's first refresh before its reader is built). */
	private static final List<String> STORE_ERRORS = new ArrayList<String>();

	@BeforeClass
	public static void config() throws Exception {
		dir = ServerTestSupport.configDir();
		// Only events at ERROR or above are kept, as their rendered message.
		AppenderSkeleton errors = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (event.getLevel().isGreaterOrEqual(Level.ERROR)) {
					STORE_ERRORS.add(event.getRenderedMessage());
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// The appender is attached to these two store loggers only; SystemConfig's errors are not
		// collected.
		LoggerFactory.getLogger(SwitchConfig.class).addAppender(errors);
		LoggerFactory.getLogger(MainInfoConfig.class).addAppender(errors);
	}

	private static ModuleConfig moduleOnDisk(String file, String module) throws Exception {
		// The file is parsed anew on each call, so it shows what was saved, not what a store holds
		// in memory.
		Element root = new SAXBuilder().build(new File(dir, file)).getRootElement();
		for (Object o : root.getChildren(ConfigConstant.MODULE_CONFIG)) {
			ModuleConfig m = new ModuleConfig((Element) o);
			// The module name is matched ignoring case, so "webconfig" finds "WEBConfig"; null
			// comes back when no module matches.
			if (m.getModuleName().equalsIgnoreCase(module)) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void changedItemsAreSavedAndTheFacadesSeeThem() throws Exception {
		// The facade is taken before the change, so the asserts through this same instance show
		// that it follows modifyItem without being fetched again.
		LoadWebConfig web = LoadWebConfig.getConfig();
		assertEquals("SX", web.getProvince());
		assertArrayEquals(new String[] {"8888", "6666"}, web.getLuckyNumber());

		Item province = new Item("province", "当前省简称");
		province.setValue("AH");
		SystemConfig.getSystemConfig().modifyItem("WEBConfig", province);
		ArrayItem lucky = new ArrayItem("luckyNumber", "幸运号码");
		lucky.addValue("1234");
		lucky.addValue("5678");
		lucky.addValue("9999");
		// The array item is replaced as a whole by the three values, not added to the old two.
		SystemConfig.getSystemConfig().modifyArrayItem("WEBConfig", lucky);

		assertEquals("AH", web.getProvince());
		assertArrayEquals(new String[] {"1234", "5678", "9999"}, web.getLuckyNumber());
		ModuleConfig saved = moduleOnDisk("SystemConfig.xml", "webconfig");
		assertEquals("AH", saved.getItemValue("province"));
		assertEquals("当前省简称", saved.getItemDescription("province"));
		assertArrayEquals(new String[] {"1234", "5678", "9999"}, saved.getItemValueList("luckyNumber"));
		assertTrue(web.getLimitTipInfo().length() > 0);
	}

	@Test
	public void switchAndMainInfoStoresLoadSaveAndNotify() throws Exception {
		LoadSwitchConfig switches = LoadSwitchConfig.getConfig();
		assertFalse(switches.getMktSwitch());
		Item on = new Item("mktSwitch", "营销开关");
		on.setValue("true");
		SwitchConfig.getSwitchConfig().modifyItem("WEBConfig", on);
		// The same switches instance now reports the new value.
		assertTrue(switches.getMktSwitch());
		assertEquals("true", moduleOnDisk("SwitchConfig.xml", "WEBConfig").getItemValue("mktSwitch"));

		LoadMainInfoConfig main = LoadMainInfoConfig.getConfig();
		assertEquals("充值", main.getWantPaymentList());
		ArrayItem recommend = new ArrayItem("Recommend", "首页推荐");
		recommend.addValue("数学");
		MainInfoConfig.getSystemConfig().modifyArrayItem("WEBConfig", recommend);
		assertArrayEquals(new String[] {"数学"}, main.getRecommendList());
		assertArrayEquals(new String[] {"数学"}, moduleOnDisk("MainInfoConfig.xml", "WEBConfig").getItemValueList("Recommend"));
		// each store loaded its file when its facade came first, before that facade's refresh could run
		assertEquals(new ArrayList<String>(), STORE_ERRORS);
	}

	@Test
	public void aStoreOfAnotherFileKeepsItsOwnAndAnAddThatIsNotSavedIsRefused() throws Exception {
		File other = new File(dir, "other");
		other.mkdir();
		Files.copy(new File(dir, "SystemConfig.xml").toPath(), new File(other, "SystemConfig.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// A second store on the copied file, independent of the singleton's path.
		SystemConfig copy = new SystemConfig(new File(other, "SystemConfig.xml").getPath());
		assertTrue(copy.addItem("WEBConfig", new Item("copyOnly", "副本")));
		// the singleton goes on saving its own file, and the other file keeps the copy's item
		SystemConfig.getSystemConfig().removeItem("WEBConfig", "noSuchItem");
		// The item added through the copy is absent from the singleton's file after the singleton
		// saved, so the two stores write separate paths.
		assertEquals(null, moduleOnDisk("SystemConfig.xml", "webconfig").getItem("copyOnly"));
		assertEquals("副本", moduleOnDisk("other/SystemConfig.xml", "webconfig").getItemDescription("copyOnly"));

		// with its folder gone, nothing is saved and the add says so
		new File(other, "SystemConfig.xml").delete();
		other.delete();
		// With its folder deleted the save fails, and addItem returns false.
		assertFalse(copy.addItem("WEBConfig", new Item("unsaved", "未保存")));
	}

	@Test
	public void missingModulesAndKeysGiveTheDefaults() throws Exception {
		// no module YayunInfo or AdslAutoLogin in the file
		assertEquals("http://im.portal.example/yayun/?ec=", YayunConfig.getConfig().getYayunExpToUrl());
		// No AdslAutoLogin module exists, so the timeout falls back to 10000.
		assertEquals(10000, AdslAutoLoginConfig.getInstance().getTimeout());
		// WEBConfig has no logo, idCardErrorAccount or sendMsgDB
		LoadWebConfig web = LoadWebConfig.getConfig();
		assertEquals("/img/logo_ah.jpg", web.getLogo());
		assertEquals("3", web.getIdCardErrorAccount());
		// A missing array item gives an empty array, not null.
		assertEquals(0, web.getSendMsgDB().length);
		assertEquals("3000", web.getWaitTime());

		// a switch that is removed falls back to its default
		LoadSwitchConfig switches = LoadSwitchConfig.getConfig();
		Item off = new Item("smsRandomCodeSwitch", "短信随机码开关");
		off.setValue("false");
		SwitchConfig.getSwitchConfig().modifyItem("WEBConfig", off);
		assertFalse(switches.getSmsRandomCodeSwitch());
		SwitchConfig.getSwitchConfig().removeItem("WEBConfig", "smsRandomCodeSwitch");
		// After the item is removed, the getter returns true even though false was last set.
		assertTrue(switches.getSmsRandomCodeSwitch());
		// The removal is saved to the file, not only to memory.
		assertEquals(null, moduleOnDisk("SwitchConfig.xml", "WEBConfig").getItem("smsRandomCodeSwitch"));
	}
}
