/*
 * Starts both embedded clusters, boots a Spring context with the client config and both sender
 * beans, and then handles each argument in turn. For each one it sends two records to the default
 * cluster and one to the IoT bus, and prints whether the URL is on the request log white list.
 * Afterwards it reads the records back from both clusters, prints them, and shuts down the context
 * and then the brokers.
 */
package com.eg.ftbl.example;

import static com.eg.ftbl.EmbeddedKafkaClusters.*;

import com.eg.ftbl.common.dto.BaseBusinessDto;
import com.eg.ftbl.framework.client.core.ClientConfig;
import com.eg.ftbl.framework.client.mq.*;
import com.eg.ftbl.framework.logwhitelist.LogWhiteListService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Import;

/** Example: the library on two embedded Kafka brokers; args are URLs */
@EnableAutoConfiguration
@Import({ ClientConfig.class, BaseDefaultKafkaSender.class, BaseIotBusKafkaSender.class })
public class ClientExample {

	public static class UrlDto extends BaseBusinessDto {
		public String url;
	}

	public static void main(String[] args) {
		// Must come before run so the bootstrap-server properties already exist when the context
		// starts.
		start();
		var context = SpringApplication.run(ClientExample.class);
		var sender = context.getBean(BaseDefaultKafkaSender.class);
		for (String url : args) {
			var dto = new UrlDto();
			dto.url = url;
			// Sends to orders keyed by the URL.
			sender.sendTopic("orders", url, dto);
			// Goes to the default topic, also keyed by the URL.
			sender.convertAndSendTopic(url, dto);
			context.getBean(BaseIotBusKafkaSender.class).sendMessage("orders", dto);
			System.out.println(">> " + url + " white-listed: " + context.getBean(LogWhiteListService.class).isInRequestWhiteList(url));
		}
		// Two default-cluster records per argument, so 3 URLs are read back as 6 records.
		read(DEFAULT_BUS, 2 * args.length).forEach(r -> System.out.println(">> default: " + r.topic() + " " + r.key() + " " + r.value()));
		// One IoT bus record per argument.
		read(IOT_BUS, args.length).forEach(r -> System.out.println(">> iotbus: " + r.topic() + " " + r.key() + " " + r.value()));
		context.close();
		DEFAULT_BUS.destroy();
		IOT_BUS.destroy();
	}
}
