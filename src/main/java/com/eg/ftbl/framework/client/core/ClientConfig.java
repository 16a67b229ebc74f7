/*
 * Spring configuration that scans the com.eg.ftbl packages for components and publishes one
 * RestTemplate bean for outgoing HTTP requests.
 */
package com.eg.ftbl.framework.client.core;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Configuration
@ComponentScan(basePackages={"com.eg.ftbl"})
public class ClientConfig {

    
    /**
     * 定义http服务请求的rest template
     */
    @Bean
    public RestTemplate restTemplate() {
        // The JSON and form converters are added to the converters the builder would otherwise
        // use, so bodies can be sent or read as JSON or as form data.
        return new RestTemplateBuilder().additionalMessageConverters(new MappingJackson2HttpMessageConverter()).
        	additionalMessageConverters(new FormHttpMessageConverter()).build();
    }
    
}
