/*
 * Boots a Spring Boot test context from the client config plus both sender beans, running against
 * the embedded brokers. It checks that the configured RestTemplate writes and reads JSON and form
 * bodies, and that the log white list service gives the asserted answers under the default and
 * overridden properties. It also checks that each sender puts the same JSON on its own cluster.
 */
package com.eg.ftbl.framework.client.core;

import static com.eg.ftbl.EmbeddedKafkaClusters.*;
import static org.assertj.core.api.Assertions.*;
import static org.springframework.http.MediaType.*;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.eg.ftbl.common.dto.BaseBusinessDto;
import com.eg.ftbl.framework.client.mq.*;
import com.eg.ftbl.framework.logwhitelist.LogWhiteListService;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.http.RequestEntity;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

@SpringBootTest(classes = { ClientConfig.class, BaseDefaultKafkaSender.class, BaseIotBusKafkaSender.class })
@EnableAutoConfiguration
class ClientConfigTest {

	// Exact expected serialization of a Msg; the Kafka assertions compare strings, so any change
	// in field order or whitespace breaks them.
	static final String JSON = "{\"url\":\"/a\"}";

	static {
		// A static block runs at class load, before the test context starts, so both brokers'
		// address properties can be resolved.
		start();
	}

	static class Msg extends BaseBusinessDto {
		public String url = "/a";
	}

	@Test
	void restTemplateSendsAndReadsJsonAndForm(@Autowired RestTemplate rest) {
		var server = MockRestServiceServer.createServer(rest);
		var form = new LinkedMultiValueMap<String, String>();
		form.add("a", "1");
		// Expectations are matched in the order they are declared: the JSON post first, then the
		// form post.
		server.expect(content().json(JSON)).andRespond(withSuccess("{\"url\":\"/b\"}", APPLICATION_JSON));
		server.expect(content().formData(form)).andRespond(withSuccess());
		// The returned url /b shows that the response body was deserialized back into Msg.
		assertThat(rest.postForObject("/json", new Msg(), Msg.class).url).isEqualTo("/b");
		rest.exchange(RequestEntity.post("/form").contentType(APPLICATION_FORM_URLENCODED).body(form), Void.class);
		// Fails if either expected request was never made.
		server.verify();
	}

	@Test
	void logWhiteListMatchesUrlEndingsOnlyWhenLoggingToElk(@Autowired LogWhiteListService service) {
		assertThat(service.isInRequestWhiteList("/api/login")).isTrue();
		assertThat(service.isInRequestWhiteList("/api/orders")).isFalse();
		// A null URL yields false rather than an exception.
		assertThat(service.isInRequestWhiteList(null)).isFalse();
		assertThat(service.isInResponseWhiteList("/api/login")).isFalse();
		// A fresh context with only ClientConfig and an overridden request white list shows that
		// the same URL now returns false.
		new ApplicationContextRunner().withUserConfiguration(ClientConfig.class)
				.withPropertyValues("common.logging.logtoELK.requestLogWhiteUrl=/login").run(context -> assertThat(
						context.getBean(LogWhiteListService.class).isInRequestWhiteList("/api/login")).isFalse());
	}

	@Test
	void sendersSendJsonToTheirClusters(@Autowired BaseDefaultKafkaSender sender, @Autowired BaseIotBusKafkaSender iotBusSender) {
		// The assertion below expects this record to have a null key.
		sender.sendMessage("orders", new Msg());
		sender.sendTopic("orders", "k", new Msg());
		sender.convertAndSendTopic("rk", new Msg());
		iotBusSender.convertAndSendTopic("rk", new Msg());
		// containsExactly also checks order, which holds because all three records share one
		// partition.
		assertThat(read(DEFAULT_BUS, 3)).extracting(ConsumerRecord::key, ConsumerRecord::value)
				.containsExactly(tuple(null, JSON), tuple("k", JSON), tuple("rk", JSON));
		// Only the single send through the IoT sender lands on the IoT bus, showing that its
		// template was redirected away from the default cluster.
		assertThat(read(IOT_BUS, 1)).extracting(ConsumerRecord::value).containsExactly(JSON);
	}
}
